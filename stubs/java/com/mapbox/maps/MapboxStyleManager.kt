// Stand-in for the Mapbox Maps SDK's MapboxStyleManager (com.mapbox.maps, not served): keeps the sources
// and layers added to a style, in order, by id; draws nothing.
package com.mapbox.maps

import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source

open class MapboxStyleManager {
    internal val sources = LinkedHashMap<String, Source>()
    internal val layers = LinkedHashMap<String, Layer>()

    fun styleLayerExists(layerId: String): Boolean = layers.containsKey(layerId)
}
