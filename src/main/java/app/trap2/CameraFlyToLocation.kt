/*
 * Animates a map viewport to a given location at zoom 15, but only while the GPS provider is
 * enabled; otherwise the call does nothing.
 */
package app.trap2

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState
import timber.log.Timber

class CameraFlyToLocation(
        private val context: Context,
        private val viewport: MapViewportState
    ) : Function1<Location, Unit> {

        override fun invoke(location: Location) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                try {
                    // Longitude goes first, as Point.fromLngLat expects.
                    viewport.flyTo(
                        CameraOptions.Builder().center(Point.fromLngLat(
                            location.longitude,
                            location.latitude
                        )).zoom(15.0).build()
                    )
                } catch (t: Throwable) {
                    // Errors thrown by flyTo are logged and dropped, so a failed animation does
                    // not reach the caller.
                    Timber.e(t, "Android Location null")
                }
            }
        }
    }
