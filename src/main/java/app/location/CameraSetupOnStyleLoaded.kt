package app.location

import app.di.getCandidateLocation
import app.di.toCenterPoint
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import nz.torneren.ui.edittrap.EditTrapLocationFragment

/**
 * Sets up the camera of the associated map once the Mapbox style is done loading.
 */
internal class CameraSetupOnStyleLoaded(
        private val map: MapboxMap,
        private val fragment: EditTrapLocationFragment
) : Style.OnStyleLoaded {
    /**
     * Sets the camera preview at zoom level `11` with the center point provided in the fragment's bundle arguments. If
     * that information is missing, the center is set according to the configured [Region] bounds at zoom level `4`.
     */
    override fun onStyleLoaded(style: Style) {
        // The candidate comes from the fragment arguments, not the view model, so later fetches do
        // not move the initial camera.
        val options = when (val location = fragment.arguments?.getCandidateLocation()) {
            null -> CameraOptions.Builder()
                    .center(fragment.region.bounds.toCenterPoint())
                    .zoom(4.0)
                    .build()
            else -> CameraOptions.Builder()
                    .center(Point.fromLngLat(location.longitude.toDouble(), location.latitude.toDouble()))
                    .zoom(11.0)
                    .build()
        }

        // Applied only after the style loads, so the camera is not set on an unready map.
        map.setCamera(options)
    }
}
