package databinding

import app.databinding.MapScreenBinding
import location.MapViewState

/**
 * The trap location map's binding (fragment_edit_trap_location) as EditTrapLocationFragment names
 * it: app.databinding.MapScreenBinding, which nz.torneren.DataBinderMapperImpl makes as
 * EditTrapLocationBinding2. The fragment's three buttons are its variables: [recenter] the done
 * button, [fab] the "my location" button, [extendedFab] the button to type coordinates.
 */
typealias EditTrapLocationBinding = MapScreenBinding

var MapScreenBinding.recenter: MapViewState?
    get() = cameraState
    set(value) {
        cameraState = value
    }

var MapScreenBinding.fab: MapViewState?
    get() = layerState
    set(value) {
        layerState = value
    }

var MapScreenBinding.extendedFab: MapViewState?
    get() = model
    set(value) {
        model = value
    }
