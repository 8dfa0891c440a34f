package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.mapbox.maps.MapView
import nz.torneren.R
import dispatch.CallbackClickListener
import dispatch.ClickCallback
import androidx.databinding.DataBindingComponent
import adapters.BindingAdapters
import androidx.databinding.ViewDataBinding

/**
 * Uses the map view at index 3 as the host and the status bar text at index 4. Those indexes come
 * from the sSparseIntArray entries, so the two must stay in step.
 */
class MapControlsBinding private constructor(
    component: DataBindingComponent,
    view: View,
    os: Array<out Any?>,
) : MapHostBinding(component, view, os[3] as MapView, MapStatusBinding(component, os[4] as TextView)), ClickCallback {
    /**
     * 0x1 marks a status change (loading is the search for a fix) and 0x8 a full rebind. The mask
     * 0xb covers both.
     */
    var dirtyFlags: Long = -1L
    val enableButton: FloatingActionButton
    val loadingIndicator: LinearProgressIndicator
    val clickListener: CallbackClickListener

    init {
        ensureBindingComponentIsNotNull(BindingAdapters::class.java)
        (os[0] as ConstraintLayout).setTag(null)
        enableButton = os[1] as FloatingActionButton
        enableButton.setTag(null)
        loadingIndicator = os[2] as LinearProgressIndicator
        loadingIndicator.setTag(null)
        setRootTag(view)
        clickListener = CallbackClickListener(this, 1)
        invalidateAll()
    }

    constructor(component: DataBindingComponent, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 5, null, sSparseIntArray)
    )

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8L
        }
        requestRebind()
    }
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }
    public override fun onFieldChange(
        localFieldId: Int,
        obj: Any?,
        fieldId: Int,
    ): Boolean {
        if (localFieldId != 0) {
            return false
        }
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }
    override fun onListenerClick(sourceId: Int) {
        val host = overlayView
        if (host != null) {
            // The screen's overlay target asks for the location permission; once granted, the
            // location view model searches for a fix.
            host.onClick(enableButton)
        }
    }
    public override fun executeBindings() {
        val flags: Long = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val locationViewModel = locationModel
        val changed = flags and 0xbL
        var loading: Boolean? = null
        var enabled = false
        if (changed != 0L) {
            var liveData: LiveData<Int>? = null
            if (locationViewModel != null) {
                liveData = locationViewModel.statusText
            }
            updateLiveDataRegistration(0, liveData)
            if (liveData != null) {
                loading = liveData.value == R.string.location_searching
            }
            // A missing or null loading value leaves the button enabled.
            enabled = !ViewDataBinding.safeUnbox(loading)
        }
        if (changed != 0L) {
            enableButton.isEnabled = enabled
            // The progress bar shows only when loading is exactly true.
            loadingIndicator.visibility = if (loading != true) 4 else 0
        }
        if ((flags and 8L) != 0L) {
            enableButton.setOnClickListener(clickListener)
        }
    }

    companion object {
        @JvmField
        val sSparseIntArray: SparseIntArray = SparseIntArray()

        init {
            // Maps a view id with no binding expression to slot 3 of the array that mapBindings
            // fills.
            sSparseIntArray.put(2131362561, 3)
            sSparseIntArray.put(R.id.map_status_bar, 4)
        }
    }
}
