/*
 * Top-level server payload: the user, optional detector cards, personal traps and projects.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteMainData(
  val user: RemoteUser,
  val detectorCards: List<RemoteNorleBex>?,
  val personalTraps: List<RemoteTrap.WithEvents>,
  val projects: List<RemoteProject>
)
