// Stand-in for the Mapbox Maps SDK's Style (com.mapbox.maps, not served): a loaded style with its URI and
// the sources and layers added to it.
package com.mapbox.maps

class Style internal constructor(private val styleURI: String) : MapboxStyleManager() {
    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}
