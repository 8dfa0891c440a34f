// Stand-in for the Mapbox Maps SDK's scale bar accessor (ScaleBarUtils, not served): a map view's scale bar.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView

val MapView.scalebar: ScaleBarPlugin
    get() = plugin("MAPBOX_SCALEBAR_PLUGIN_ID") { ScaleBarPlugin() }
