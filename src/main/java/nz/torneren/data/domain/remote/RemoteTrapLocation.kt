/*
 * Holds a trap location's id and coordinates, implementing GeoLocation, as Moshi reads and writes
 * it.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonClass
import model.GeoLocation

@JsonClass(generateAdapter = true)
data class RemoteTrapLocation(
  override val id: String,
  override val latitude: Float,
  override val longitude: Float
) : GeoLocation
