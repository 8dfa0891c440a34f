// Stand-in for the Mapbox Maps SDK's OnMapClickListener (not served): told the map point a tap hit;
// true consumes the tap.
package com.mapbox.maps.plugin.gestures

import com.mapbox.geojson.Point

fun interface OnMapClickListener {
    fun onMapClick(point: Point): Boolean
}
