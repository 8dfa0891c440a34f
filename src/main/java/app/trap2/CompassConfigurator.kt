/*
 * Hides the compass and turns off its interaction when applied to compass settings.
 */
package app.trap2

import com.mapbox.maps.plugin.compass.generated.CompassSettings

object CompassConfigurator : Function1<CompassSettings.Builder, Unit> {
    override fun invoke(builder: CompassSettings.Builder) {
        builder.visibility = false
        builder.enabled = false
    }
}
