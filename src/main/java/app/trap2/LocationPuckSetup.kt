/*
 * Turns on the map's location component with a default 2D puck that shows a bearing arrow.
 */
package app.trap2

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.PuckBearing
import com.mapbox.maps.plugin.locationcomponent.createDefault2DPuck
import com.mapbox.maps.plugin.locationcomponent.location

suspend fun setupLocationPuck(mapView: MapView) {
        val location = mapView.location
        location.enabled = true
        location.locationPuck = createDefault2DPuck(true)
        location.puckBearingEnabled = true
        // HEADING aims the arrow by the device's heading rather than its travel course.
        location.puckBearing = PuckBearing.HEADING
    }
