// Stand-in for the Mapbox Maps SDK's HeatmapLayer (not served): a heatmap layer; it keeps neither its
// source id nor its weight.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer

class HeatmapLayer(layerId: String) : Layer(layerId) {

    fun heatmapWeight(expression: Expression): HeatmapLayer = this
}

fun heatmapLayer(layerId: String, sourceId: String, block: HeatmapLayer.() -> Unit): HeatmapLayer =
    HeatmapLayer(layerId).apply(block)
