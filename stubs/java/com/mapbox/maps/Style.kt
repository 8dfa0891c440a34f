// Stand-in for the Mapbox Maps SDK's Style (com.mapbox.maps, not served): a loaded style with the sources
// and layers added to it.
package com.mapbox.maps

class Style internal constructor() : MapboxStyleManager() {
    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}
