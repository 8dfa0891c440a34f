package nz.torneren.data.domain.remote

import model.Group2
import model.TrapGroup
import p9.s_2

/**
 * Only id, name and traps are serialised; trapCount and isDeleted are derived.
 */
@s_2(generateAdapter = true)
internal data class RemoteGroup(
    override val id: String,
    override val name: String,
    override val traps: List<RemoteTrap>,
) : TrapGroup,
        Group2 {
    /**
     * Derived from the list, e.g. three traps give 3.
     */
    override val trapCount: Int
        get() = traps.count()
    /**
     * Groups from this source are never treated as deleted.
     */
    override val isDeleted: Boolean
        get() = false
}
