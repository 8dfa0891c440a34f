// Stand-in for the Mapbox Maps SDK's MapView (com.mapbox.maps, not served): a plain View holding its
// MapboxMap and its plugins (compass, scale bar, gestures, location); draws nothing.
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    val mapboxMap: MapboxMap = MapboxMap()

    /** The plugins by id, made when first asked for. */
    internal val plugins = HashMap<String, Any>()

    @Deprecated("Use the mapboxMap property.", ReplaceWith("mapboxMap"))
    @JvmName("getMapboxMapDeprecated")
    fun getMapboxMap(): MapboxMap = mapboxMap

    @Suppress("UNCHECKED_CAST")
    internal fun <T : Any> plugin(id: String, create: () -> T): T = plugins.getOrPut(id, create) as T
}
