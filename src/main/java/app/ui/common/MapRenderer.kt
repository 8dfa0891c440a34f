package app.ui.common

import app.location.CandidateLocation
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView

/**
 * Shows a trap's candidate location on a map: the camera centres on it once the style is there
 * (the style load sets the camera from the screen's arguments). Without a candidate the camera stays
 * where the style load put it.
 */
class MapRenderer {

    fun render(mapView: MapView, location: CandidateLocation?) {
        if (location == null) return
        mapView.mapboxMap.getStyle {
            mapView.mapboxMap.setCamera(
                CameraOptions.Builder()
                    .center(Point.fromLngLat(location.longitude.toDouble(), location.latitude.toDouble()))
                    .build()
            )
        }
    }
}
