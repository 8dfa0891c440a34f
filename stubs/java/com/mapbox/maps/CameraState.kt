// Stand-in for the Mapbox Maps SDK's CameraState (com.mapbox.maps, not served): where a map's camera is.
package com.mapbox.maps

import com.mapbox.geojson.Point

class CameraState(
    val center: Point,
    val zoom: Double,
)
