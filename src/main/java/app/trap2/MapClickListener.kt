/*
 * Passes every map click to the callback and returns true, which marks the click as handled.
 */
package app.trap2

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.gestures.OnMapClickListener

class MapClickListener(
    private val onClick: () -> Unit
) : OnMapClickListener {
    override fun onMapClick(point: Point): Boolean { onClick(); return true }
}
