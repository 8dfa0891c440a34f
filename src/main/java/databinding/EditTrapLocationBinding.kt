package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.location.CandidateLocation
import app.location.CandidateLocationViewModel
import callbacks.ViewState
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import dispatch.CallbackClickListener
import dispatch.ClickCallback
import nz.torneren.R

/**
 * The trap location map (fragment_edit_trap_location), as EditTrapLocationFragment uses it: the map
 * centred on the view model's candidate location, which a tap on the map moves; the search
 * progress; and three buttons running the fragment's targets: [fab] (my location, held while a
 * search runs), [extendedFab] (type coordinates) and [recenter] (done). The views have the slots
 * app.databinding.EditTrapLocationBinding2 maps (1 map, 2 fab, 3 extended fab, 4 progress, 5 the
 * button); nz.torneren.DataBinderMapperImpl makes that binding for the layout, so [inflate] binds
 * the inflated view itself.
 */
class EditTrapLocationBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(component, view, 2), ClickCallback, OnMapClickListener {

    @JvmField
    val mapView: MapView? = bindings[1] as MapView?

    @JvmField
    val fabButton: FloatingActionButton = bindings[2] as FloatingActionButton

    @JvmField
    val extendedFabButton: ExtendedFloatingActionButton = bindings[3] as ExtendedFloatingActionButton

    @JvmField
    val progressIndicator: LinearProgressIndicator = bindings[4] as LinearProgressIndicator

    @JvmField
    val recenterButton: Button = bindings[5] as Button

    /** Bit 0x1 is the candidate location, 0x2 the search flag, 0x4 the view model, 0x8 full rebind. */
    @JvmField
    var dirtyFlags: Long = -1L

    var viewModel: CandidateLocationViewModel? = null
        set(value) {
            field = value
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x4L
            }
            requestRebind()
        }

    @JvmField
    var recenter: ViewState? = null

    @JvmField
    var fab: ViewState? = null

    @JvmField
    var extendedFab: ViewState? = null

    @JvmField
    val fabListener: CallbackClickListener

    @JvmField
    val extendedFabListener: CallbackClickListener

    @JvmField
    val recenterListener: CallbackClickListener

    constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 6, null, null)
    )

    init {
        (bindings[0] as ConstraintLayout).tag = null
        mapView?.tag = null
        fabButton.tag = null
        extendedFabButton.tag = null
        progressIndicator.tag = null
        recenterButton.tag = null
        setRootTag(view)
        fabListener = CallbackClickListener(this, 1)
        extendedFabListener = CallbackClickListener(this, 2)
        recenterListener = CallbackClickListener(this, 3)
        invalidateAll()
    }

    override fun onListenerClick(id: Int) {
        when (id) {
            1 -> fab?.run()
            2 -> extendedFab?.run()
            3 -> recenter?.run()
        }
    }

    override fun onMapClick(point: Point): Boolean {
        // Without a view model the tap is left to other listeners.
        val viewModel = viewModel ?: return false
        viewModel.mutableCandidate.value = CandidateLocation(point)
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun onFieldChange(localFieldId: Int, source: Any?, fieldId: Int): Boolean {
        if (fieldId != 0) return false
        when (localFieldId) {
            0 -> synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
            1 -> synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
            else -> return false
        }
        return true
    }

    override fun executeBindings() {
        val flags = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val viewModel = this.viewModel
        if ((flags and 0xdL) != 0L) {
            val candidateData: LiveData<CandidateLocation?>? = viewModel?.candidateLocation
            updateLiveDataRegistration(0, candidateData)
            // No candidate leaves the camera where the style load put it.
            val candidate = candidateData?.value
            if (candidate != null) {
                mapView?.mapboxMap?.setCamera(
                    CameraOptions.Builder()
                        .center(Point.fromLngLat(candidate.longitude.toDouble(), candidate.latitude.toDouble()))
                        .build()
                )
            }
        }
        if ((flags and 0xeL) != 0L) {
            val searchingData: LiveData<Boolean>? = viewModel?.mappedState
            updateLiveDataRegistration(1, searchingData)
            val searching = ViewDataBinding.safeUnbox(searchingData?.value)
            progressIndicator.visibility = if (searching) View.VISIBLE else View.INVISIBLE
            fabButton.isEnabled = !searching
        }
        if ((flags and 0x8L) != 0L) {
            fabButton.setOnClickListener(fabListener)
            extendedFabButton.setOnClickListener(extendedFabListener)
            recenterButton.setOnClickListener(recenterListener)
            // Added once per full rebind, so rebinding other bits does not stack listeners.
            mapView?.mapboxMap?.addOnMapClickListener(this)
        }
    }

    companion object {
        @JvmField
        val DEFAULT_FLAGS: Int = 0

        /** Inflates fragment_edit_trap_location and binds it with the default binding component. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EditTrapLocationBinding {
            val inflated = inflater.inflate(R.layout.fragment_edit_trap_location, parent, attachToParent)
            // Attached, the inflater hands back the parent; the layout's root is its last child.
            val root = if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else inflated
            return EditTrapLocationBinding(DataBindingUtil.getDefaultComponent(), root)
        }
    }
}
