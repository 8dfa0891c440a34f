/*
 * Switches off scrolling, rotation, pitch, the zoom gestures and rotation deceleration on a
 * gesture settings builder it is given, as a reusable callback.
 */
package app.trap2

import com.mapbox.maps.plugin.gestures.generated.GesturesSettings

/**
 * Turns off every map gesture.
 */
class DisableGesturesLambda : (GesturesSettings.Builder) -> Unit {
    override fun invoke(builder: GesturesSettings.Builder) {
        builder.setScrollEnabled(false)
        builder.setRotateEnabled(false)
        builder.setPitchEnabled(false)
        builder.setQuickZoomEnabled(false)
        builder.setPinchToZoomEnabled(false)
        builder.setDoubleTapToZoomInEnabled(false)
        builder.setDoubleTouchToZoomOutEnabled(false)
        builder.setRotateDecelerationEnabled(false)
        builder.setSimultaneousRotateAndPinchToZoomEnabled(false)
    }

    companion object {
        /**
         * One shared instance suffices, since the callback holds no state.
         */
        val instance = DisableGesturesLambda()
    }
}
