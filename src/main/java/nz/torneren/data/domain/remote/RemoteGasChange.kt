package nz.torneren.data.domain.remote

import model.GasChange
import p9.s_2
import java.time.Instant

/**
 * at and createdAt are separate timestamps; only at is part of GasChange.
 */
@s_2(generateAdapter = true)
internal data class RemoteGasChange(
    override val id: String,
    override val at: Instant,
    val createdAt: Instant,
) : GasChange
