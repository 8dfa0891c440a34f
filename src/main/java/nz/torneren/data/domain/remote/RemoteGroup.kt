/*
 * Serializable group of traps with events, shown as both TrapGroup and Group2. The trap count is
 * taken from the list, and the group is never marked deleted.
 */
package nz.torneren.data.domain.remote

import model.Group2
import model.TrapGroup
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteGroup(
    override val id: String,
    override val name: String,
    override val traps: List<RemoteTrap.WithEvents>,
) : TrapGroup,
        Group2 {
    override val trapCount: Int
        get() = traps.count()
    override val isDeleted: Boolean
        get() = false
}
