// Stand-in for the Mapbox Maps SDK's compass accessor (CompassUtils, not served): a map view's compass.
package com.mapbox.maps.plugin.compass

import com.mapbox.maps.MapView

val MapView.compass: CompassPlugin
    get() = plugin("MAPBOX_COMPASS_PLUGIN_ID") { CompassPlugin() }
