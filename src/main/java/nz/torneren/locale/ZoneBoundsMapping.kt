package nz.torneren.locale

import com.squareup.moshi.JsonClass

/**
 * Simple model mapping a zone id to the bounds of that zone
 */
@JsonClass(generateAdapter = true)
data class ZoneBoundsMapping(
    val zoneId: String,
    val bounds: ZoneBounds
)
