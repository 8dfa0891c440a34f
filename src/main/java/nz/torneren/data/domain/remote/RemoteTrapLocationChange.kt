/*
 * Wraps a single location update under one "location" key. The nested Location carries the id,
 * latitude and longitude, and each class has its own Moshi adapter.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTrapLocationChange(
    val location: Location
) {
  @JsonClass(generateAdapter = true)
  data class Location(
      val id: String,
      val latitude: Float,
      val longitude: Float
  )
}
