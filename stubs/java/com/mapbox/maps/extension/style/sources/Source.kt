// Stand-in for the Mapbox Maps SDK's style source base class (com.mapbox.maps.extension.style.sources,
// not served): a source with its id, added to at most one style.
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.MapboxStyleManager

abstract class Source(val sourceId: String) {
    internal var delegate: MapboxStyleManager? = null
}
