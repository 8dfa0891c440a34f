// Stand-in for the Mapbox Maps SDK's MapInitOptions (com.mapbox.maps, not served): the context and style a
// map view starts with.
package com.mapbox.maps

import android.content.Context

class MapInitOptions(
    val context: Context,
    val styleUri: String?,
)
