// Stand-in for the Mapbox Maps SDK's HeatmapLayer (not served): a heatmap layer and the source it draws.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.layers.Layer

class HeatmapLayer(layerId: String, val sourceId: String) : Layer(layerId)

fun heatmapLayer(layerId: String, sourceId: String, block: HeatmapLayer.() -> Unit): HeatmapLayer =
    HeatmapLayer(layerId, sourceId).apply(block)
