/*
 * Holds one map point: its coordinates and a strike count.
 */
package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeatmapEntry(
    val latitude: Double,
    val longitude: Double,
    val strikes: Int,
)
