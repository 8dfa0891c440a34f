/*
 * Binds the map screen's locate control: a floating button and a linear progress bar, both driven
 * by the view model's isLoading LiveData. executeBindings registers that LiveData as local field
 * 0, so each change returns through onFieldChange as bit 0x1 and triggers a rebind. Bit 0x8, set
 * by invalidateAll, forces a full pass that also attaches the click listener. A click either
 * starts a LocationTask or asks the fragment to request permissions.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.mapbox.maps.MapView
import nz.torneren.ui.map.MapFragment
import dispatch.CallbackClickListener as ClickCallback
import callback.ClickCallbackListener
import androidx.databinding.DataBindingComponent
import adapters.BindingAdapters as ViewAdapters
import androidx.databinding.ViewDataBinding
import kotlinx.coroutines.launch
import Lc.LocationTask

class MapControlsBinding private constructor(
    component: DataBindingComponent,
    view: View,
    os: Array<out Any?>,
) : MapHostBinding(component, view, os[3] as MapView), ClickCallbackListener {
    /**
     * Starts with every bit set. invalidateAll in init then leaves only 0x8.
     */
    var dirtyFlags: Long = -1L
    val enableButton: FloatingActionButton
    val overlayView: LinearProgressIndicator
    val clickListener: ClickCallback

    init {
        ensureBindingComponentIsNotNull(ViewAdapters::class.java)
        (os[0] as ConstraintLayout).setTag(null)
        enableButton = os[1] as FloatingActionButton
        enableButton.setTag(null)
        overlayView = os[2] as LinearProgressIndicator
        overlayView.setTag(null)
        setRootTag(view)
        clickListener = ClickCallback(this, 1)
        invalidateAll()
    }

    constructor(component: DataBindingComponent, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 4, null, sSparseIntArray)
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
    /**
     * Only a value change (fieldId 0) on local field 0, the isLoading LiveData, marks bit 0x1.
     * Anything else is declined.
     */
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
    /**
     * A null mapHost drops the click. LocationTask runs in viewModelScope, so it is cancelled when
     * the view model is cleared.
     */
    override fun onClick(sourceId: Int) {
        val host = mapHost
        if (host != null) {
            val fragment: MapFragment = host.fragment
            if (fragment.permissions.isGranted()) {
                val locationViewModel = fragment.viewModel
                locationViewModel.viewModelScope.launch(block =
                    LocationTask(locationViewModel, null)
                )
            } else {
                val launcher = fragment.permissionsLauncher
                val permissionGroup = fragment.permissions.requiredPermissions()!!
                @Suppress("UNCHECKED_CAST")
                launcher.launch((permissionGroup.permissions() as Collection<String>).toTypedArray())
            }
        }
    }
    public override fun executeBindings() {
        val flags: Long = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val locationViewModel = viewModel
        // 0xb is 0x1 | 0x2 | 0x8: a LiveData change, bit 0x2, or a full bind.
        val changed = flags and 0xbL
        var loading: Boolean? = null
        var enabled = false
        if (changed != 0L) {
            var liveData: LiveData<Boolean>? = null
            if (locationViewModel != null) {
                liveData = locationViewModel.isLoading
            }
            // Swaps the observed LiveData for local field 0. A null view model leaves nothing
            // observed.
            updateLiveDataRegistration(0, liveData)
            if (liveData != null) {
                loading = liveData.value
            }
            // safeUnbox turns null into false, so the button stays enabled until loading is
            // reported true.
            enabled = !ViewDataBinding.safeUnbox(loading)
        }
        if (changed != 0L) {
            enableButton.isEnabled = enabled
            // 4 is View.INVISIBLE, so the bar keeps its space in the layout. It shows only when
            // the value is exactly true.
            overlayView.visibility = if (loading != true) 4 else 0
        }
        if ((flags and 8L) != 0L) {
            enableButton.setOnClickListener(clickListener)
        }
    }

    companion object {
        @JvmField
        val sSparseIntArray: SparseIntArray = SparseIntArray()

        init {
            // Maps one view id to slot 3, the MapView passed to the base class.
            sSparseIntArray.put(2131362561, 3)
        }
    }
}
