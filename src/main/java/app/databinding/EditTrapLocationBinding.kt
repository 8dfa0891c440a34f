/*
 * Binds TrapLocationViewModel to the trap location screen. executeBindings observes the view
 * model's location and search LiveData in slots 0 and 1: it moves the map camera to each location,
 * and while a search runs it shows the progress bar and disables the button. Setting viewModel or
 * fabClickListener marks a dirty bit and requests a rebind, while LiveData changes come back
 * through onFieldChange. The single click listener forwards every tap to fabClickListener.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.location.CandidateLocation
import app.location.TrapLocationViewModel
import callbacks.ViewState
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import dispatch.CallbackClickListener
import dispatch.ClickCallback
import nz.torneren.R

/**
 * The new trap's location screen (fragment_edit_new_trap_location): the map centred on the view
 * model's location, the search progress, and the "my location" button that runs [fabClickListener]
 * and is held while a search runs.
 */
class EditTrapLocationBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(component, view, 2), ClickCallback {

    @JvmField
    val mapView: MapView = bindings[1] as MapView

    @JvmField
    val progressIndicator: LinearProgressIndicator = bindings[2] as LinearProgressIndicator

    @JvmField
    val fab: FloatingActionButton = bindings[3] as FloatingActionButton

    /** Bit 0x1 is the location, 0x2 the search flag, 0x4 the view model, 0x8 the listener, 0x10 full rebind. */
    @JvmField
    var dirtyFlags: Long = -1L

    /**
     * A new view model re-registers both LiveData on the next pass, because bit 0x4 is part of
     * both 0x15 and 0x16.
     */
    var viewModel: TrapLocationViewModel? = null
        set(value) {
            field = value
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x4L
            }
            requestRebind()
        }

    /**
     * The setter only reattaches the listener. A tap reads fabClickListener when it happens, so a
     * null value makes taps do nothing.
     */
    var fabClickListener: ViewState? = null
        set(value) {
            field = value
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x8L
            }
            requestRebind()
        }

    @JvmField
    val fabListener: CallbackClickListener

    constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 4, null, null)
    )

    /**
     * mapBindings found the four views by their layout tags, which are cleared once found.
     * invalidateAll sets bit 0x10 so the first pass binds all three groups.
     */
    init {
        (bindings[0] as ConstraintLayout).tag = null
        mapView.tag = null
        progressIndicator.tag = null
        fab.tag = null
        setRootTag(view)
        fabListener = CallbackClickListener(this, 1)
        invalidateAll()
    }

    /**
     * There is only one listener, so the id is not checked.
     */
    override fun onListenerClick(id: Int) {
        fabClickListener?.run()
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x10L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun onFieldChange(localFieldId: Int, source: Any?, fieldId: Int): Boolean {
        // LiveData registrations report fieldId 0. Slot 0 is the location and slot 1 the search
        // flag.
        if (fieldId != 0) return false
        when (localFieldId) {
            0 -> synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
            1 -> synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
            else -> return false
        }
        return true
    }

    override fun executeBindings() {
        // The flags are taken and cleared under the lock, so changes made during binding leave
        // bits for the next pass.
        val flags = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val viewModel = this.viewModel
        // 0x15 covers the location, the view model or a full rebind. For example, a location
        // change alone (0x1) moves only the camera and leaves the progress bar and the listener
        // untouched.
        if ((flags and 0x15L) != 0L) {
            val locationData: LiveData<CandidateLocation>? = viewModel?.location
            updateLiveDataRegistration(0, locationData)
            // No location yet leaves the camera where the style put it.
            val location = locationData?.value
            if (location != null) {
                // Only the centre is set, so zoom, bearing and pitch stay as they were; fromLngLat
                // takes longitude first.
                mapView.mapboxMap.setCamera(
                    CameraOptions.Builder()
                        .center(Point.fromLngLat(location.longitude.toDouble(), location.latitude.toDouble()))
                        .build()
                )
            }
        }
        if ((flags and 0x16L) != 0L) {
            val searchingData: LiveData<Boolean>? = viewModel?.mappedResult
            updateLiveDataRegistration(1, searchingData)
            val searching = ViewDataBinding.safeUnbox(searchingData?.value)
            // INVISIBLE keeps the bar's space, so the layout does not shift when a search starts.
            // A null value counts as not searching.
            progressIndicator.visibility = if (searching) View.VISIBLE else View.INVISIBLE
            fab.isEnabled = !searching
        }
        // 0x18 covers a new listener or a full rebind.
        if ((flags and 0x18L) != 0L) {
            fab.setOnClickListener(fabListener)
        }
    }

    companion object {
        @JvmField
        val DEFAULT_FLAGS: Int = 0

        /** Inflates fragment_edit_new_trap_location and binds it with the default binding component. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EditTrapLocationBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_edit_new_trap_location, parent, attachToParent)
    }
}
