// Stand-in for the Mapbox Maps SDK's PuckBearing (com.mapbox.maps.plugin, not served): what turns the
// location puck.
package com.mapbox.maps.plugin

enum class PuckBearing { HEADING }
