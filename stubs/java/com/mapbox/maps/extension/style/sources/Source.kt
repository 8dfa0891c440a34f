// Stand-in for the Mapbox Maps SDK's style source base class (com.mapbox.maps.extension.style.sources,
// not served): a source with its id.
package com.mapbox.maps.extension.style.sources

abstract class Source(val sourceId: String)
