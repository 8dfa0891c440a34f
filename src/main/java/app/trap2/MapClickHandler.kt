/*
 * Stores each map tap in the shared point state before calling onChange, so the callback already
 * sees it; returning true consumes the click.
 */
package app.trap2

import androidx.compose.runtime.MutableState
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.gestures.OnMapClickListener

class MapClickHandler(
    val onChange: (Point) -> Unit,
    val pointState: MutableState<Point?>,
): OnMapClickListener {

    override fun onMapClick(point: Point): Boolean {
        pointState.value = point
        onChange(point)
        return true
    }
}
