// Stand-in for the Mapbox Maps SDK's layer helpers (LayerUtils, not served): adds a layer to a style.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.MapboxStyleManager

fun MapboxStyleManager.addLayer(layer: Layer) {
    check(!layers.containsKey(layer.layerId)) { "Add layer failed: layer ${layer.layerId} already exists" }
    layers[layer.layerId] = layer
}
