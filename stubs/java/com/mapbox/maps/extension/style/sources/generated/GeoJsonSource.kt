// Stand-in for the Mapbox Maps SDK's GeoJsonSource (not served): a source that keeps the GeoJSON data it
// was last given, before or after it is added to a style.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.Source

class GeoJsonSource(sourceId: String) : Source(sourceId) {
    /** The GeoJSON text of the last data set, null before any. */
    var data: String? = null
        private set

    fun featureCollection(value: FeatureCollection): GeoJsonSource = apply { data = value.toJson() }
}

fun geoJsonSource(id: String, block: GeoJsonSource.() -> Unit = {}): GeoJsonSource = GeoJsonSource(id).apply(block)
