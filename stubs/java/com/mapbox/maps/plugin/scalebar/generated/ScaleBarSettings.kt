// Stand-in for the Mapbox Maps SDK's ScaleBarSettings (not served): whether the scale bar shows.
package com.mapbox.maps.plugin.scalebar.generated

class ScaleBarSettings private constructor() {
    class Builder {
        @set:JvmSynthetic
        var enabled: Boolean = true

        fun setEnabled(enabled: Boolean): Builder = apply { this.enabled = enabled }
    }
}
