// Stand-in for the Mapbox Maps Compose extension's MapViewportState (not served): keeps the camera it was
// last asked to fly to; animates nothing.
package com.mapbox.maps.extension.compose.animation.viewport

import com.mapbox.maps.CameraOptions

class MapViewportState {
    /** The camera of the last flyTo, null before any. */
    private var cameraOptions: CameraOptions? = null

    fun flyTo(cameraOptions: CameraOptions) {
        this.cameraOptions = cameraOptions
    }
}
