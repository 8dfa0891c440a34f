package app.ui.common

import app.location.CandidateLocation
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView

/**
 * Shows a trap's candidate location on a map: the camera centres on it. Without a candidate the
 * camera stays where the style load put it.
 */
class MapRenderer {

    fun render(mapView: MapView, location: CandidateLocation?) {
        if (location == null) return
        mapView.mapboxMap.setCamera(
            CameraOptions.Builder()
                .center(Point.fromLngLat(location.longitude.toDouble(), location.latitude.toDouble()))
                .build()
        )
    }
}
