package callback

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.gestures.OnMapClickListener

/** A binding that handles the taps on its map itself. */
interface MapClickCallback {
    fun onMapClick(point: Point): Boolean
}

/** The map click listener a binding adds to its map: each tap goes to the binding. */
class MapGestureListener(private val callback: MapClickCallback) : OnMapClickListener {

    override fun onMapClick(point: Point): Boolean = callback.onMapClick(point)
}
