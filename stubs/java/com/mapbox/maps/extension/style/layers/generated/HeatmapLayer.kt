// Stand-in for the Mapbox Maps SDK's HeatmapLayer (not served): a heatmap layer and the source it draws.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer

class HeatmapLayer(layerId: String, private val sourceId: String) : Layer(layerId) {

    /** How much each point adds to the heat; null until set (the SDK then weights every point 1). */
    private var heatmapWeightAsExpression: Expression? = null

    fun heatmapWeight(expression: Expression): HeatmapLayer = apply { heatmapWeightAsExpression = expression }
}

fun heatmapLayer(layerId: String, sourceId: String, block: HeatmapLayer.() -> Unit): HeatmapLayer =
    HeatmapLayer(layerId, sourceId).apply(block)
