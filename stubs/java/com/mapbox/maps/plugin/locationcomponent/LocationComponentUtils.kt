// Stand-in for the Mapbox Maps SDK's location component helpers (LocationComponentUtils, not served): a map
// view's location component and the default 2D puck.
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck2D

val MapView.location: LocationComponentPlugin
    get() = plugin("MAPBOX_LOCATION_COMPONENT_PLUGIN_ID") { LocationComponentPlugin() }

fun createDefault2DPuck(withBearing: Boolean = false): LocationPuck2D = LocationPuck2D(withBearing)
