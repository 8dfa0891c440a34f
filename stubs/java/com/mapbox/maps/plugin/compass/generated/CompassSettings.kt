// Stand-in for the Mapbox Maps SDK's CompassSettings (not served): whether the compass shows and reacts.
package com.mapbox.maps.plugin.compass.generated

class CompassSettings private constructor() {
    class Builder {
        @set:JvmSynthetic
        var enabled: Boolean = true

        @set:JvmSynthetic
        var visibility: Boolean = true

        fun setEnabled(enabled: Boolean): Builder = apply { this.enabled = enabled }

        fun setVisibility(visibility: Boolean): Builder = apply { this.visibility = visibility }
    }
}
