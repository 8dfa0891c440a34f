// Stand-in for the Mapbox Maps SDK's source helpers (SourceUtils, not served): adds a source to a style.
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.MapboxStyleManager

fun MapboxStyleManager.addSource(source: Source) {
    check(!sources.containsKey(source.sourceId)) { "Add source failed: source ${source.sourceId} already exists" }
    sources[source.sourceId] = source
}

/** The source of this id in the style, or null. */
fun MapboxStyleManager.getSource(sourceId: String): Source? = sources[sourceId]
