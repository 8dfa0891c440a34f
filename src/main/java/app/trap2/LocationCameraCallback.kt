/*
 * Serves as a location callback that, on the first fix received while the GPS provider is enabled,
 * stores the point, reports it through onLocation and flies the Mapbox viewport to it at zoom 15.
 * Later fixes are ignored once pointState holds a value.
 */
package app.trap2

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState
import timber.log.Timber
import androidx.compose.runtime.MutableState

/**
 * Callback to animate the map camera when the user's current location becomes available.
 */
class LocationCameraCallback(
    private val context: Context,
    private val onLocation: (Point) -> Unit,
    private val viewportState: MapViewportState,
    private val pointState: MutableState<Point?>
) : (Location) -> Unit {
    override fun invoke(location: Location) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // pointState acts as a once-only latch, and setting it back to null lets the next fix
        // recentre the camera.
        if (pointState.value == null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                val currentPoint = Point.fromLngLat(location.longitude, location.latitude)
                // Because this is set before flyTo, a throw from the camera call still leaves the
                // latch set.
                pointState.value = currentPoint
                onLocation(currentPoint)

                val cameraOptions = CameraOptions.Builder()
                    .center(currentPoint)
                    .zoom(15.0)
                    .build()

                viewportState.flyTo(cameraOptions)
            } catch (t: Throwable) {
                Timber.e(t, "Android Location null")
            }
        }
    }
}
