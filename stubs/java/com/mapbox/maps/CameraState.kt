// Stand-in for the Mapbox Maps SDK's CameraState (com.mapbox.maps, not served): where a map's camera is.
package com.mapbox.maps

import com.mapbox.geojson.Point

class CameraState(
    val center: Point,
    val zoom: Double,
    val bearing: Double,
    val pitch: Double,
) {
    override fun toString(): String = "CameraState(center=$center, zoom=$zoom, bearing=$bearing, pitch=$pitch)"
}
