/*
 * Sets a map camera's starting view: a picked point wins at zoom 15, otherwise the region's bounds
 * centre at zoom 8, with pitch and bearing always reset to flat and north-up.
 */
package app.trap2

import androidx.compose.runtime.MutableState
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import app.region.Region

class CameraCenterConfigurator(
    private val region: Region?,
    private val pointState: MutableState<Point?>
) : Function1<CameraOptions.Builder, Unit> {

    override fun invoke(builder: CameraOptions.Builder) {
        val point = pointState.value
        if (point != null) {
            builder.center(point)
            builder.zoom(15.0)
        } else {
            // With neither a point nor region bounds, centre and zoom stay unset, but pitch and
            // bearing are still reset below.
            region?.bounds?.apply {
                builder.center(
                    Point.fromLngLat(
                        centreLongitude.toDouble(),
                        centreLatitude.toDouble()
                    )
                )
                builder.zoom(8.0)
            }
        }
        builder.pitch(0.0)
        builder.bearing(0.0)
    }
}
