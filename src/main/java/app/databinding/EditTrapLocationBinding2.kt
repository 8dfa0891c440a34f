/*
 * Binds the trap-location editing screen: a map, a recenter button, a fab, an extended fab and a
 * progress bar. Two LiveData values on the bound map state drive the views. The mappedState value
 * enables or disables the fab and shows or hides the progress bar. The candidate location is drawn
 * on the map through the MapRenderer reached via the binding component. Observer changes and
 * invalidateAll set bits in dirtyFlags, and executeBindings consumes them on the next rebind,
 * updating only the views those bits cover. Button clicks arrive as numbered callbacks in
 * onCallbackClick, and map taps arrive in onMapClick.
 */
package app.databinding

import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.di.ComponentHolder
import app.di.navigateBack
import app.location.CandidateLocation
import app.ui.common.MapRenderer
import callback.ClickCallback
import callback.ClickCallback2
import callback.MapClickCallback
import callback.MapGestureListener
import check.isGranted
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import kotlinx.coroutines.launch
import nz.torneren.R
import nz.torneren.ui.edittrap.EditTrapLocationFragment

class EditTrapLocationBinding2 private constructor(
    bindingComponent: DataBindingComponent,
    view: View,
    bindings: Array<Any?>
) : MapScreenBinding(bindingComponent, view, bindings[1] as MapView, bindings[5] as Button), ClickCallback, MapClickCallback {
    /**
     * Bit set of what needs rebinding: 0x1 follows mappedState, 0x2 follows candidateLocation, and
     * 0x80 means everything. The starting -1 is replaced by invalidateAll in init.
     */
    var dirtyFlags: Long = -1

    val fab: FloatingActionButton
    val extendedFab: ExtendedFloatingActionButton
    val progressIndicator: LinearProgressIndicator

    /**
     * Each ClickCallback2 carries the id that onCallbackClick switches on: 2 for the fab, 3 for
     * the extended fab and 4 for the recenter button.
     */
    val extendedFabClickListener: ClickCallback2
    val secondaryClickListener: ClickCallback2
    val mapGestureListener: MapGestureListener
    val fabClickListener: ClickCallback2

    constructor(bindingComponent: DataBindingComponent, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 7, null, sViewsWithIds)
    )

    init {
        val hintView = bindings[6] as TextView
        // Throws at construction when no DataBindingComponent was supplied, since executeBindings
        // casts it to ComponentHolder to reach the map renderer.
        ensureBindingComponentIsNotNull(MapRenderer::class.java)
        (bindings[0] as ConstraintLayout).tag = null
        fab = bindings[2] as FloatingActionButton
        fab.tag = null
        extendedFab = bindings[3] as ExtendedFloatingActionButton
        extendedFab.tag = null
        progressIndicator = bindings[4] as LinearProgressIndicator
        progressIndicator.tag = null
        mapView.tag = null
        recenterButton.tag = null
        setRootTag(view)
        extendedFabClickListener = ClickCallback2(this, 3)
        secondaryClickListener = ClickCallback2(this, 4)
        mapGestureListener = MapGestureListener(this)
        fabClickListener = ClickCallback2(this, 2)
        // Schedules the first full pass, which attaches the listeners and starts observing both
        // LiveData sources.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized (this) {
            // Read under the same lock the writers use, so a bit set on another thread is seen
            // here.
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized (this) {
            // 0x80 falls inside every mask in executeBindings, so a full invalidation re-reads
            // both LiveData values and reattaches all listeners.
            dirtyFlags = 0x80L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                observable as LiveData<*>
                // Only a change of the LiveData value itself (fieldId 0) marks the slot dirty. Any
                // other id falls through and returns false.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags = dirtyFlags or 0x1
                    }
                    return true
                }
            }
            1 -> {
                observable as LiveData<*>
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags = dirtyFlags or 0x2
                    }
                    return true
                }
            }
        }
        return false
    }

    override fun onCallbackClick(sourceId: Int) {
        when (sourceId) {
            2 -> {
                // Fab: with permission granted, the candidate location is fetched in the view
                // model's scope, tied to the view model rather than to this click. Otherwise the
                // pending permission request is launched; the !! assumes a request exists whenever
                // permission is missing.
                layerHost?.run {
                    if (fragment.permissions.isGranted) {
                        val viewModel = fragment.viewModel
                        viewModel.viewModelScope.launch { viewModel.fetchCandidateLocation() }
                    } else {
                        val pending = fragment.permissions.pendingRequest()!!
                        fragment.permissionsLauncher.launch((pending.requestedPermissions() as Collection<String>).toTypedArray())
                    }
                }
            }
            3 -> {
                // Extended fab: hands the current candidate location, which may be null, to the
                // trap type screen under the key candidateLocation.
                markerHost?.run {
                    val navController = fragment.findNavController()
                    val candidateLocation = fragment.viewModel.candidateLocation.value
                    val args = Bundle().apply {
                        putParcelable("candidateLocation", candidateLocation)
                    }
                    navController.navigate(R.id.action_editTrapLocation_to_selectTrapTypeFragment, args, null)
                }
            }
            4 -> {
                // Recenter button: the candidate location is set as a fragment result under
                // REQUEST_KEY before navigating back, so the result is already stored when this
                // screen leaves.
                cameraHost?.run {
                    val candidateLocation = fragment.viewModel.candidateLocation.value
                    val args = Bundle().apply {
                        putParcelable("candidateLocation", candidateLocation)
                    }
                    fragment.setFragmentResult(EditTrapLocationFragment.REQUEST_KEY, args)
                    fragment.navigateBack()
                }
            }
        }
    }

    override fun onMapClick(point: Point): Boolean {
        // Without a map state the click is left unconsumed (false). Otherwise the tapped point
        // becomes the selected location, and true reports the click as handled.
        val state = mapState ?: return false
        state.selectedLocation.value = CandidateLocation(point)
        return true
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        // Snapshot and clear under the lock, so bits set while views are being updated stay for
        // the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        val mapState = mapState
        var fabEnabled = false
        var loading: Boolean? = null
        var candidateLocation: CandidateLocation? = null

        // 0x87 covers 0x1, 0x2, 0x80 and also 0x4, which both inner masks share. Example: if only
        // candidateLocation changed (0x2), 0x2 and 0x85 is zero, so the fab and progress bar keep
        // their state; 0x86 matches, so the location is re-read and rendered.
        if ((dirtyFlags and 0x87L) != 0L) {
            if ((dirtyFlags and 0x85L) != 0L) {
                val mappedState = mapState?.mappedState
                // Re-registering keeps the observer on the current mappedState, or drops it when
                // the map state is gone.
                updateLiveDataRegistration(0, mappedState)
                loading = mappedState?.value
                // With no map state or a null value, safeUnbox yields false. The fab is then
                // enabled and the progress bar below stays invisible.
                fabEnabled = !ViewDataBinding.safeUnbox(loading)
            }
            if ((dirtyFlags and 0x86L) != 0L) {
                val location = mapState?.candidateLocation
                updateLiveDataRegistration(1, location)
                candidateLocation = location?.value
            }
        }

        if ((dirtyFlags and 0x85L) != 0L) {
            fab.isEnabled = fabEnabled
            mBindingComponent as ComponentHolder
            progressIndicator.visibility = if (loading != true) View.INVISIBLE else View.VISIBLE
        }
        // Listener wiring runs only on a full invalidation, not on each data change.
        if ((dirtyFlags and 0x80L) != 0L) {
            fab.setOnClickListener(fabClickListener)
            extendedFab.setOnClickListener(extendedFabClickListener)
            val renderer: MapRenderer = (mBindingComponent as ComponentHolder).appComponent.mapRendererProvider.get()
            mapView.getMapboxMap().addOnMapClickListener(mapGestureListener)
            recenterButton.setOnClickListener(secondaryClickListener)
        }
        // A null candidate location is still passed on to the renderer.
        if ((dirtyFlags and 0x86L) != 0L) {
            (mBindingComponent as ComponentHolder).appComponent.mapRendererProvider.get().render(mapView, candidateLocation)
        }
    }

    companion object {
        // View ids mapped to their index in the bindings array
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131362619, 6)
        }
    }
}
