// Stand-in for the Mapbox Maps SDK's CameraBoundsOptions (com.mapbox.maps, not served): the zoom limits
// a map applies to every camera it is given; null leaves a limit as it was.
package com.mapbox.maps

class CameraBoundsOptions private constructor(
    val minZoom: Double?,
    val maxZoom: Double?,
) {
    class Builder {
        private var minZoom: Double? = null
        private var maxZoom: Double? = null

        fun minZoom(minZoom: Double?): Builder = apply { this.minZoom = minZoom }

        fun maxZoom(maxZoom: Double?): Builder = apply { this.maxZoom = maxZoom }

        fun build(): CameraBoundsOptions = CameraBoundsOptions(minZoom, maxZoom)
    }
}
