/*
 * Binds a calendar screen's views to an UpdateEventViewModel and two FragmentTarget listeners. The
 * view model's isValid LiveData and instantHolder field are observed in slots 0 and 1. Their
 * changes reach onFieldChange, which sets bits in dirtyFlags, and the rebind that follows runs
 * executeBindings, which clears those bits and updates only the views whose masks match. Button
 * presses come back through ClickCallback2 objects into onClick, which switches on the id each one
 * was built with.
 */
package app.databinding

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CalendarView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.databinding.DataBindingUtil
import androidx.databinding.adapters.TextViewBindingAdapter
import app.callback.ClickCallback2
import app.callback.ClickCallback
import listeners.FragmentTarget
import nz.torneren.R
import app.di.openUrl
import app.events.ui.BaseEventViewModel
import app.events.ui.CalendarDateListener
import app.events.ui.EventEditFragment
import app.events.ui.SaveEventCoroutine
import app.events.ui.UpdateEventViewModel
import kotlinx.coroutines.launch
import java.time.Instant

class CalendarBinding(component: DataBindingComponent, view: View) : ViewDataBinding(component, view, 2),
    ClickCallback {
    var viewModel: UpdateEventViewModel? = null
    var nextListener: FragmentTarget? = null
    var previousListener: FragmentTarget? = null
    val calendarView: CalendarView
    val titleView: TextView
    val backButton: Button
    val nextButton: Button
    val confirmButton: Button
    /**
     * Starts with every bit set, but init's invalidateAll replaces it with 0x20 before any binding
     * runs. Every read and write of it happens inside synchronized(this).
     */
    var dirtyFlags: Long = -1L
    val backClickListener: ClickCallback2
    val nextClickListener: ClickCallback2
    val confirmClickListener: ClickCallback2

    init {
        // Collects the layout's 6 views into slots 0 to 5; the casts below depend on that slot
        // order.
        val binderResult = mapBindings(component, view, 6, null, null)
        calendarView = binderResult[3] as CalendarView
        titleView = binderResult[1] as TextView
        backButton = binderResult[5] as Button
        nextButton = binderResult[2] as Button
        confirmButton = binderResult[4] as Button
        (binderResult[0] as ConstraintLayout).setTag(null)
        calendarView.setTag(null)
        titleView.setTag(null)
        backButton.setTag(null)
        nextButton.setTag(null)
        confirmButton.setTag(null)
        setRootTag(view)
        // These ids are what onClick switches on: back sends 3, next sends 1 and confirm sends 2.
        backClickListener = ClickCallback2(this, 3)
        nextClickListener = ClickCallback2(this, 1)
        confirmClickListener = ClickCallback2(this, 2)
        invalidateAll()
    }

    /**
     * Reached through onFieldChange for slot 0. Only index 0 sets bit 0x1; any other index returns
     * false, so nothing is rebound.
     */
    private fun onChangeValid(index: Int, holder: LiveData<*>?): Boolean {
        if (index != 0) return false
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        return true
    }

    /**
     * Same pattern for slot 1: index 0 sets bit 0x2, which the date mask 0x26 picks up.
     */
    private fun onChangeInstantHolder(index: Int, holder: ObservableField<*>?): Boolean {
        if (index != 0) return false
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2L
        }
        return true
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /** Inflates fragment_replace_lure and binds it with the default binding component. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CalendarBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_replace_lure, parent, attachToParent)
    }

    /**
     * The next and back cases need the listener's target to be an EventEditFragment, or the cast
     * throws. With a null listener or view model the click does nothing.
     */
    override fun onClick(v: Int) {
        when (v) {
            1 -> {
                val listener = this.nextListener
                if (listener != null) {
                    val fragment = listener.target as EventEditFragment
                    openUrl(fragment.requireContext(), 2132018481)
                }
            }
            2 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.viewModelScope.launch(block = SaveEventCoroutine(viewModel, null))
                }
            }
            3 -> {
                val listener = this.previousListener
                if (listener != null) {
                    val fragment = listener.target as EventEditFragment
                    openUrl(fragment.requireContext(), 2132018482)
                }
            }
        }
    }

    /**
     * Takes the pending bits and zeroes them under the lock, so changes that arrive during this
     * pass set fresh bits for the next one. invalidateAll sets 0x20, which is in every mask, so a
     * full pass runs every block. An isValid change alone sets 0x1, which matches only 0x27 and
     * 0x25, so only the confirm button is updated.
     */
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val viewModel: BaseEventViewModel? = this.viewModel
        var enabled = false
        var listener: CalendarDateListener? = null
        var maxDate = 0L
        var date = 0L
        if ((dirtyFlags and 0x27L) != 0L) {
            if ((dirtyFlags and 0x25L) != 0L) {
                // Registering slot 0 on each pass moves the observer to whatever LiveData the
                // current view model holds. safeUnbox turns a missing LiveData or value into false
                // before it is negated.
                val liveData: LiveData<Boolean>? = viewModel?.isValid
                updateLiveDataRegistration(0, liveData)
                enabled = !safeUnbox(liveData?.value)
            }
            if ((dirtyFlags and 0x24L) != 0L) {
                val instant: Instant?
                if (viewModel != null) {
                    listener = viewModel.dateListener
                    instant = viewModel.instant
                } else {
                    instant = null
                }
                if (viewModel != null) {
                    maxDate = instant!!.toEpochMilli()
                }
            }
            if ((dirtyFlags and 0x26L) != 0L) {
                val instantHolder: ObservableField<Instant>? = viewModel?.instantHolder
                updateRegistration(1, instantHolder)
                val instant: Instant? = instantHolder?.get()
                if (viewModel != null) {
                    date = instant!!.toEpochMilli()
                }
            }
        }

        if ((dirtyFlags and 0x26L) != 0L) {
            // Writes only when the value differs, so an unchanged date does not call setDate
            // again.
            if (calendarView.date != date) {
                calendarView.date = date
            }
        }
        if ((dirtyFlags and 0x24L) != 0L) {
            if (Build.VERSION.SDK_INT >= 11) {
                calendarView.maxDate = maxDate
            }
            // With no view model, maxDate stays 0 and the listener set here is null.
            calendarView.setOnDateChangeListener(listener)
        }
        if ((dirtyFlags and 0x20L) != 0L) {
            // The resource id is formatted with the argument 180. This block, including the click
            // listeners, runs only when bit 0x20 is set.
            val text = titleView.resources.getString(2132018174, 180L)
            TextViewBindingAdapter.setText(titleView, text)
            backButton.setOnClickListener(backClickListener)
            nextButton.setOnClickListener(nextClickListener)
            confirmButton.setOnClickListener(confirmClickListener)
        }
        if ((dirtyFlags and 0x25L) != 0L) {
            confirmButton.isEnabled = enabled
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Assigns rather than ORs, which drops other pending bits; 0x20 alone already covers every
     * block.
     */
    override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 32L
        }
        this.requestRebind()
    }

    override fun onFieldChange(fieldId: Int, data: Any?, flags: Int): Boolean {
        return when (fieldId) {
            0 -> this.onChangeValid(flags, data as LiveData<*>?)
            1 -> this.onChangeInstantHolder(flags, data as ObservableField<*>?)
            else -> false
        }
    }
}
