// Stand-in for the Mapbox Maps SDK's location component plugin (not served): keeps whether the puck shows,
// which puck and how it turns; tracks no location.
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.maps.plugin.LocationPuck
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.PuckBearing

class LocationComponentPlugin internal constructor() {
    var enabled: Boolean = false
    var locationPuck: LocationPuck = LocationPuck2D()
    var puckBearingEnabled: Boolean = false
    var puckBearing: PuckBearing = PuckBearing.HEADING
}
