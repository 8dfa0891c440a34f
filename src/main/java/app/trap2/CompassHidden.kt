/*
 * Builder block that both hides and disables the map compass.
 */
package app.trap2

import com.mapbox.maps.plugin.compass.generated.CompassSettings

object CompassHidden : (CompassSettings.Builder) -> Unit {
    override fun invoke(p1: CompassSettings.Builder) {
        p1.setVisibility(false)
        p1.setEnabled(false)
    }
}
