/*
 * Builder block that disables the map scale bar.
 */
package app.trap2

import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings

object ScaleBarHidden : (ScaleBarSettings.Builder) -> Unit {
    override fun invoke(p1: ScaleBarSettings.Builder) {
        p1.setEnabled(false)
    }
}
