// Stand-in for the Mapbox Maps SDK's GesturesSettings (not served): which touch gestures move the map.
package com.mapbox.maps.plugin.gestures.generated

/**
 * Records which touch gestures are on, each true until set; unlike the Mapbox SDK's builder, this
 * one has no build() and never makes a GesturesSettings.
 */
class GesturesSettings private constructor() {
    class Builder {
        @set:JvmSynthetic var scrollEnabled: Boolean = true
        @set:JvmSynthetic var rotateEnabled: Boolean = true
        @set:JvmSynthetic var pitchEnabled: Boolean = true
        @set:JvmSynthetic var quickZoomEnabled: Boolean = true
        @set:JvmSynthetic var pinchToZoomEnabled: Boolean = true
        @set:JvmSynthetic var doubleTapToZoomInEnabled: Boolean = true
        @set:JvmSynthetic var doubleTouchToZoomOutEnabled: Boolean = true
        @set:JvmSynthetic var rotateDecelerationEnabled: Boolean = true
        @set:JvmSynthetic var simultaneousRotateAndPinchToZoomEnabled: Boolean = true

        fun setScrollEnabled(value: Boolean): Builder = apply { scrollEnabled = value }
        fun setRotateEnabled(value: Boolean): Builder = apply { rotateEnabled = value }
        fun setPitchEnabled(value: Boolean): Builder = apply { pitchEnabled = value }
        fun setQuickZoomEnabled(value: Boolean): Builder = apply { quickZoomEnabled = value }
        fun setPinchToZoomEnabled(value: Boolean): Builder = apply { pinchToZoomEnabled = value }
        fun setDoubleTapToZoomInEnabled(value: Boolean): Builder = apply { doubleTapToZoomInEnabled = value }
        fun setDoubleTouchToZoomOutEnabled(value: Boolean): Builder = apply { doubleTouchToZoomOutEnabled = value }
        fun setRotateDecelerationEnabled(value: Boolean): Builder = apply { rotateDecelerationEnabled = value }
        fun setSimultaneousRotateAndPinchToZoomEnabled(value: Boolean): Builder =
            apply { simultaneousRotateAndPinchToZoomEnabled = value }
    }
}
