package nz.torneren.data.domain.remote

import model.DetectorCard
import p9.s_2
import java.time.Instant

/**
 * Absent deletedAt means the card is not deleted.
 */
@s_2(generateAdapter = true)
internal data class RemoteNorleBex(
    override val id: String,
    override val createdAt: Instant,
    override val deletedAt: Instant?,
) : DetectorCard
