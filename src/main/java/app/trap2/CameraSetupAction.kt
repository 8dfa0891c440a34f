package app.trap2

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions

/**
 * Sets the camera to [center] at zoom 12 with no pitch or bearing.
 */
fun cameraSetupAction(center: Point): CameraOptions.Builder.() -> Unit = {
    center(center)
    zoom(12.0)
    pitch(0.0)
    bearing(0.0)
}
