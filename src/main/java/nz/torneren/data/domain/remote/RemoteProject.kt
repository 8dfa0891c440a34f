/*
 * Project received from the server, which also serves as a GroupContainer for its RemoteGroup
 * list.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonClass
import model.GroupContainer
import model.Project

@JsonClass(generateAdapter = true)
data class RemoteProject(
  override val id: String,
  override val name: String,
  override val imageUrl: String?,
  override val groups: List<RemoteGroup>
) : Project, GroupContainer {
  /**
   * Has no JSON field and is always false here.
   */
  override val isHidden get() = false
}
