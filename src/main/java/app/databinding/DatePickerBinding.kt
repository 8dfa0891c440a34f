/*
 * Binds a date-picker layout (a calendar, a date label and three buttons) to an AddEventViewModel.
 * Dirty bits are 0x1 for the isValid LiveData, 0x2 for the selectedInstant observable and 0x20 for
 * full invalidation; every view-model mask also includes 0x4. Clicks go through three
 * ClickCallback2 instances with ids 1, 2 and 3 into onClick. Ids 1 and 3 each open an AlertDialog
 * in the EventDetailFragment held by the start or end callback, and id 2 launches
 * SaveEventCoroutine in the view model's scope. executeBindings recomputes the calendar date, the
 * maximum date, the date-change listener and the enabled state of the third button from whichever
 * bits are set.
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
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.library.baseAdapters.BR
import androidx.lifecycle.viewModelScope
import app.events.ui.AddEventViewModel
import app.events.ui.EventDetailFragment
import app.events.ui.SaveEventCoroutine
import androidx.databinding.DataBindingUtil
import android.app.AlertDialog
import app.callback.ClickCallback2
import app.callback.ClickCallbackListener
import listeners.FragmentTarget
import kotlinx.coroutines.launch
import nz.torneren.R

class DatePickerBinding private constructor(
    bindingComponent: DataBindingComponent, root: View,
    bindings: Array<Any?>,
) : ViewDataBinding(bindingComponent, root, 2), ClickCallbackListener {
    var viewModel: AddEventViewModel? = null
    var startDateCallback: FragmentTarget? = null
    var endDateCallback: FragmentTarget? = null
    val mCalendarView: CalendarView = bindings[3] as CalendarView
    val mDateLabel: TextView = bindings[1] as TextView
    val mFirstButton: Button = bindings[5] as Button
    val mSecondButton: Button = bindings[2] as Button
    val mThirdButton: Button = bindings[4] as Button
    /**
     * Bit set of pending changes. invalidateAll in init overwrites the -1 start value with 0x20.
     */
    var mDirtyFlags = -1L
    /**
     * This callback has id 3 and is attached to mFirstButton, so that button triggers the end-date
     * dialog branch.
     */
    val mCallback15: ClickCallback2
    /**
     * This callback has id 1 and is attached to mSecondButton, which triggers the start-date
     * dialog branch.
     */
    val mCallback13: ClickCallback2
    /**
     * This callback has id 2 and is attached to mThirdButton, which triggers the save branch.
     */
    val mCallback14: ClickCallback2

    init {
        (bindings[0] as ConstraintLayout).setTag(null)
        mCalendarView.setTag(null)
        mDateLabel.setTag(null)
        mFirstButton.setTag(null)
        mSecondButton.setTag(null)

        mThirdButton.setTag(null)
        setRootTag(root)

        // The callbacks must be built before invalidateAll, because the first pass with bit 0x20
        // installs them on the buttons.
        mCallback15 = ClickCallback2(this, 3)
        mCallback13 = ClickCallback2(this, 1)
        mCallback14 = ClickCallback2(this, 2)
        invalidateAll()
    }

    /**
     * mapBindings fills 6 slots (0 root, 1 label, 2 to 5 buttons and the calendar) with no
     * included layouts and no id-only views.
     */
    constructor(component: DataBindingComponent, root: View) : this(
        component,
        root,
        mapBindings(component, root, 6, null, null)
    )

    /**
     * Dispatches on the callback id: 1 opens the start-date dialog, 2 saves, and 3 opens the
     * end-date dialog. Any other id does nothing.
     */
    override fun onClick(view: Int) {
        if (view != 1) {
            if (view != 2) {
                if (view == 3) {
                    val endCallback = endDateCallback
                    if (endCallback != null) {
                        // The callback's target must be an EventDetailFragment; any other type
                        // makes the cast throw.
                        val fragment = endCallback.target as EventDetailFragment
                        // Shows a message resource with an OK button that has no listener, so the
                        // button only dismisses the dialog.
                        AlertDialog.Builder(fragment.requireContext()).setMessage(2132018474).setPositiveButton(android.R.string.ok, null).show()
                    }
                }
            } else {
                val vm = viewModel
                if (vm != null) {
                    // The save runs in viewModelScope, so it is cancelled together with the view
                    // model.
                    vm.viewModelScope.launch(block = SaveEventCoroutine(vm))
                }
            }
        } else {
            val startCallback = startDateCallback
            if (startCallback != null) {
                val fragment = startCallback.target as EventDetailFragment
                AlertDialog.Builder(fragment.requireContext()).setMessage(2132018473).setPositiveButton(android.R.string.ok, null).show()
            }
        }
    }

    override fun executeBindings() {
        val flags: Long
        // Taking and clearing the flags under the lock means a change flagged during the pass
        // survives to the next pass.
        synchronized(this) {
            flags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }

        val vm = viewModel
        var canConfirm = false
        var maxMillis = 0L
        var selectedMillis = 0L
        var dateChangeListener: CalendarView.OnDateChangeListener? = null

        // 0x27 combines all three view-model masks, so the view model is read only when at least
        // one of them applies.
        if (flags and 0x27L != 0L) {
            if (flags and 0x25L != 0L) {
                val isValidLiveData = vm?.isValid
                updateLiveDataRegistration(0, isValidLiveData)
                // canConfirm is the negation of isValid, with null unboxed as false. A null
                // isValid therefore gives true, and true gives false.
                canConfirm = !safeUnbox(isValidLiveData?.value)
            }

            if (flags and 0x24L != 0L) {
                dateChangeListener = vm?.onDateChangeListener
                val maxInstant = vm?.maxInstant
                if (vm != null) {
                    // When a view model is present its maxInstant must be non-null, or the !!
                    // throws. With no view model, maxMillis stays 0.
                    maxMillis = maxInstant!!.toEpochMilli()
                }
            }

            if (flags and 0x26L != 0L) {
                val selectedInstant = vm?.selectedInstant
                // Registers the observable in slot 1, so its changes reach onFieldChange with id 1
                // and set bit 0x2.
                updateRegistration(1, selectedInstant)
                val instant = selectedInstant?.get()
                if (vm != null) {
                    // The same rule applies here: with a view model set, the observable must hold
                    // a non-null instant.
                    selectedMillis = instant!!.toEpochMilli()
                }
            }
        }

        if (flags and 0x26L != 0L) {
            // The date is written only when it differs, which avoids a redundant update. With no
            // view model, selectedMillis is 0, so the calendar moves to epoch millisecond 0.
            if (mCalendarView.date != selectedMillis) {
                mCalendarView.date = selectedMillis
            }
        }
        if (flags and 0x24L != 0L) {
            // maxDate is applied only on API level 11 and above.
            if (Build.VERSION.SDK_INT >= 11) {
                mCalendarView.maxDate = maxMillis
            }
            // A null listener, for example when no view model is set, removes any previously
            // installed listener.
            mCalendarView.setOnDateChangeListener(dateChangeListener)
        }
        if (flags and 0x20L != 0L) {
            // The label text comes from a format string given the argument 24.
            TextViewBindingAdapter.setText(
                mDateLabel,
                mDateLabel.resources.getString(R.string.screen_title_list_date, 24)
            )
            with(mFirstButton) { setOnClickListener(mCallback15) }
            with(mSecondButton) { setOnClickListener(mCallback13) }
            with(mThirdButton) { setOnClickListener(mCallback14) }
        }

        if (flags and 0x25L != 0L) {
            // The third button, which triggers the save, is enabled according to canConfirm.
            mThirdButton.isEnabled = canConfirm
        }
    }


    /**
     * There is no child binding to consult, so only this binding's own flags decide the result.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 32 is bit 0x20, which every mask in executeBindings contains, so the next pass
            // rewrites every view.
            mDirtyFlags = 32L
        }
        super.requestRebind()
    }

    private fun onChangeViewModelIsValid(localFieldObj: Any?, fieldId: Int): Boolean {
        if (fieldId != BR._all) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
    }

    private fun onChangeViewModelSelectedInstant(localFieldObj: Any?, fieldId: Int): Boolean {
        if (fieldId != BR._all) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        return true
    }

    /**
     * Slot 0 is the isValid LiveData and slot 1 is the selectedInstant observable; any other slot
     * is not handled.
     */
    override fun onFieldChange(localFieldId: Int, localFieldObj: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> onChangeViewModelIsValid(localFieldObj, fieldId)

            1 -> onChangeViewModelSelectedInstant(localFieldObj, fieldId)
            else -> false
        }
    }

    companion object {
        const val EMPTY_FLAG = 0

        /** Inflates fragment_replace_gas and binds it with the default binding component. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DatePickerBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_replace_gas, parent, attachToParent)

    }
}
