// Stand-in for the Mapbox Maps SDK's scale bar plugin (not served): keeps whether the scale bar is enabled.
package com.mapbox.maps.plugin.scalebar

class ScaleBarPlugin internal constructor() {
    var enabled: Boolean = true
}
