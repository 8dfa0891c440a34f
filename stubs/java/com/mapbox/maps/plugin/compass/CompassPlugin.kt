// Stand-in for the Mapbox Maps SDK's compass plugin (not served): keeps whether the compass is enabled.
package com.mapbox.maps.plugin.compass

class CompassPlugin internal constructor() {
    var enabled: Boolean = true
}
