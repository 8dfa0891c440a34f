/*
 * Immutable bundle of regional settings: country, zone bounds, heatmap flag, catch types, kit and
 * temperature unit.
 */
package app.region

import app.catches.CatchType
import app.sync2.TemperatureUnit
import nz.torneren.locale.ZoneBounds

data class Region(
    val regionName: String,
    val countryCode: String,
    val bounds: ZoneBounds,
    val enableHeatmap: Boolean,
    val strikeTypes: List<CatchType>,
    val kitType: KitType,
    val temperatureUnit: TemperatureUnit,
)
