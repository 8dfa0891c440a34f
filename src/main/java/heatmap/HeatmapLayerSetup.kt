package heatmap

import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.get
import com.mapbox.maps.extension.style.layers.generated.HeatmapLayer

/**
 * The look of the map screen's heatmap layer, applied when MapStyleLoadedListener adds it over the
 * "heatmap-data-source" source.
 */
object HeatmapLayerSetup {

    /** Each point of the source adds heat in proportion to its "strikes" property. */
    val style: HeatmapLayer.() -> Unit = {
        heatmapWeight(get("strikes"))
    }
}
