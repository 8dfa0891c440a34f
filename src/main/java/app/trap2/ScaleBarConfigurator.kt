/*
 * Turns the map's scale bar off when applied to its settings builder.
 */
package app.trap2

import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings

object ScaleBarConfigurator : Function1<ScaleBarSettings.Builder, Unit> {
    override fun invoke(builder: ScaleBarSettings.Builder) {
        builder.enabled = false
    }
}
