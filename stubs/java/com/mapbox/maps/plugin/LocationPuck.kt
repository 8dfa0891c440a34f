// Stand-in for the Mapbox Maps SDK's location pucks (com.mapbox.maps.plugin, not served): the 2D puck and
// whether it shows a bearing image.
package com.mapbox.maps.plugin

sealed class LocationPuck

class LocationPuck2D(private val withBearing: Boolean = false) : LocationPuck()
