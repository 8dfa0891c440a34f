// Stand-in for the Mapbox Maps Compose extension's MapViewportState (not served): takes flyTo; keeps and
// animates nothing.
package com.mapbox.maps.extension.compose.animation.viewport

import com.mapbox.maps.CameraOptions

class MapViewportState {
    fun flyTo(cameraOptions: CameraOptions) {
    }
}
