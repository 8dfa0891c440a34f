package nz.torneren.locale

import com.squareup.moshi.JsonClass

/**
 * Simple model mapping a zone id to a country code
 */
@JsonClass(generateAdapter = true)
data class ZoneCountryMapping(
    val zoneId: String,
    val countryCode: String
)
