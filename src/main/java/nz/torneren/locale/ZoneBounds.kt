package nz.torneren.locale

import com.squareup.moshi.JsonClass

/**
 * Bounds of a zone
 */
@JsonClass(generateAdapter = true)
data class ZoneBounds(
    val centreLatitude: Float,
    val centreLongitude: Float,
    val latitudeDelta: Float,
    val longitudeDelta: Float
)
