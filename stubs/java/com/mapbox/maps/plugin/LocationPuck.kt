// Stand-in for the Mapbox Maps SDK's location pucks (com.mapbox.maps.plugin, not served): the 2D puck.
package com.mapbox.maps.plugin

sealed class LocationPuck

class LocationPuck2D : LocationPuck()
