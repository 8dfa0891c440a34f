// Stand-in for the Mapbox Maps SDK's gesture helpers (GesturesUtils, not served): registers a map click
// listener with the map, which keeps it.
package com.mapbox.maps.plugin.gestures

import com.mapbox.maps.MapboxMap

fun MapboxMap.addOnMapClickListener(onMapClickListener: OnMapClickListener) {
    mapClickListeners.add(onMapClickListener)
}
