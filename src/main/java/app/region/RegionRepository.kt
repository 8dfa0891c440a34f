/*
 * Builds a Region for the clock's time zone from two bundled JSON tables, one keyed to country
 * codes and one to bounds, each indexed by zone id. Zones missing from the tables fall back to the
 * Pacific/Auckland rows. Other settings come from fixed companion tables keyed by country or by
 * the zone's leading area, with defaults for anything unlisted. Both files are reopened and parsed
 * on every loadRegion call.
 */
package app.region

import android.content.res.Resources
import app.catches.CatchType
import app.sync2.TemperatureUnit
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import java.time.Clock
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nz.torneren.locale.ZoneBoundsMapping
import nz.torneren.locale.ZoneCountryMapping
import okio.buffer
import okio.source
import nz.torneren.R

@OptIn(ExperimentalStdlibApi::class)
class RegionRepository(
    private val resources: Resources,
    private val clock: Clock,
    private val moshi: Moshi,
) {
    suspend fun loadRegion(): Region {
        // The clock's zone id, e.g. "Europe/Berlin", is the key into both tables.
        val zoneId = clock.zone.id
        // Keeps the part before the first slash, so "Europe/Berlin" gives "Europe"; a zone with no
        // slash, such as "UTC", is kept whole.
        val zoneRegionId = zoneId.split("/").first()
        // Parsing runs on the IO dispatcher; a null parse result throws from !!, and a repeated
        // zone id keeps its last entry.
        val zoneCountries = withContext(Dispatchers.IO) {
            JsonReader.of(
                resources.openRawResource(
                    R.raw.countries_time_zone
                ).source()
                    .buffer()
            ).use { reader ->
                moshi.adapter<List<ZoneCountryMapping>>().fromJson(reader)
            }!!
        }.associateBy { zoneId -> zoneId.zoneId }
        val zoneBounds = withContext(Dispatchers.IO) {
            JsonReader.of(
                resources.openRawResource(
                    R.raw.countries_zone_bounds
                ).source()
                    .buffer()
            ).use { reader ->
                moshi.adapter<List<ZoneBoundsMapping>>().fromJson(reader)
            }!!
        }.associateBy { zoneID -> zoneID.zoneId }
        // An unlisted zone uses the Pacific/Auckland row; if that row is absent too, !! throws
        // NullPointerException.
        val zoneCountryMapping =
            zoneCountries[zoneId] ?: zoneCountries["Pacific/Auckland"]!!
        val zoneBoundsMapping =
            zoneCountries[zoneId] ?: zoneCountries["Pacific/Auckland"]!!
        val regionBounds =
            zoneBounds[zoneId] ?: zoneBounds["Pacific/Auckland"]!!
        val countryCode = zoneCountryMapping.countryCode
        // Only AU and NZ enable the heatmap.
        val isSupportedCountryCode = countryCode in supportedCountryCodes
        // For example, NZ gets rat, mouse, stoat and hedgehog; AU and every other country get only
        // rat and mouse.
        val strikeTypes = strikeTypesByCountry[countryCode] ?: defaultStrikeTypes
        // Any "Europe/..." zone gets tree-mount kits; all other areas get stand-mount.
        val kitType = kitTypeByRegion[zoneRegionId] ?: defaultKitType
        // Only "US" switches to Fahrenheit; every other code is Celsius.
        val temperatureUnit = temperatureUnitByCountry[countryCode] ?: defaultTemperatureUnit
        return Region(
            regionName = zoneId,
            countryCode = zoneBoundsMapping.countryCode,
            bounds = regionBounds.bounds,
            enableHeatmap = isSupportedCountryCode,
            strikeTypes = strikeTypes,
            kitType = kitType,
            temperatureUnit = temperatureUnit,
        )
    }

    companion object {
        private val supportedCountryCodes = arrayOf("AU", "NZ")

        private val defaultStrikeTypes = listOf(CatchType.rat, CatchType.mouse)
        private val strikeTypesByCountry = mapOf(
            "NZ" to listOf(
                CatchType.rat,
                CatchType.mouse,
                CatchType.stoat,
                CatchType.hedgehog,
            ),
        )

        private val defaultKitType = KitType.standMount
        private val kitTypeByRegion = mapOf(
            "Europe" to KitType.treeMount,
        )

        private val defaultTemperatureUnit = TemperatureUnit.C
        private val temperatureUnitByCountry = mapOf(
            "US" to TemperatureUnit.F,
        )
    }
}
