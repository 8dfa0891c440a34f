/*
 * Keeps the map flat and north-up by disabling rotation, pitch, double-touch zoom-out and
 * rotate-with-pinch gestures; other gesture settings are left untouched.
 */
package app.trap2

import com.mapbox.maps.plugin.gestures.generated.GesturesSettings

object GesturesConfigurator : Function1<GesturesSettings.Builder, Unit> {
    override fun invoke(builder: GesturesSettings.Builder) {
        builder.rotateEnabled = false
        builder.pitchEnabled = false
        builder.doubleTouchToZoomOutEnabled = false
        builder.rotateDecelerationEnabled = false
        builder.simultaneousRotateAndPinchToZoomEnabled = false
    }
}
