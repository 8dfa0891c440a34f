package location

import nz.torneren.ui.edittrap.EditTrapLocationFragment

/**
 * What one button of the trap location map (app.databinding.MapScreenBinding's cameraState,
 * layerState and model) acts for: the map's fragment. EditTrapLocationFragment hands in its
 * PermissionGrantsCallback for each button, and the binding's click picks the action.
 */
interface MapViewState {
    val fragment: EditTrapLocationFragment
}
