// Stand-in for the Mapbox Maps SDK's MapboxMap (com.mapbox.maps, not served): keeps the camera (clamped
// to the zoom bounds it was given), the loaded style (and who waits for it) and the map click listeners; renders nothing.
// Loading a style finishes on the main looper's next turn, as the real map does after its callers return.
package com.mapbox.maps

import android.os.Handler
import android.os.Looper
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.gestures.OnMapClickListener

class MapboxMap internal constructor() {
    private var center: Point = Point.fromLngLat(0.0, 0.0)
    private var zoom: Double = 0.0
    private var bearing: Double = 0.0
    private var pitch: Double = 0.0
    private var minZoom: Double = 0.0
    private var maxZoom: Double = 22.0
    private var style: Style? = null
    internal val mapClickListeners = ArrayList<OnMapClickListener>()

    val cameraState: CameraState
        get() = CameraState(center, zoom)

    fun setCamera(cameraOptions: CameraOptions) {
        cameraOptions.center?.let { center = it }
        cameraOptions.zoom?.let { zoom = it.coerceIn(minZoom, maxZoom) }
        cameraOptions.bearing?.let { bearing = it }
        cameraOptions.pitch?.let { pitch = it }
    }

    fun setBounds(options: CameraBoundsOptions) {
        options.minZoom?.let { minZoom = it }
        options.maxZoom?.let { maxZoom = it }
        zoom = zoom.coerceIn(minZoom, maxZoom)
    }

    private val styleWaiters = ArrayList<Style.OnStyleLoaded>()

    /** The style once it has loaded, null before. */
    fun getStyle(): Style? = style

    /** Hands the style to [onStyleLoaded] at once when it has loaded, else once it loads (after the loader's own callback). */
    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) {
        style?.let { onStyleLoaded.onStyleLoaded(it) } ?: styleWaiters.add(onStyleLoaded)
    }

    fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded? = null) {
        Handler(Looper.getMainLooper()).post {
            val loaded = Style(styleUri)
            style = loaded
            onStyleLoaded?.onStyleLoaded(loaded)
            styleWaiters.toList().also { styleWaiters.clear() }.forEach { it.onStyleLoaded(loaded) }
        }
    }
}
