/*
 * Stores a trap's gas change with its event time, its creation time and a flag for whether it
 * still awaits upload.
 */
package app.local

import model.GasChange
import java.time.Instant
import nz.torneren.data.domain.remote.RemoteGasChange
import nz.torneren.data.domain.remote.RemoteTrap

/**
 * Offline representation of a gas change event.
 */
internal data class LocalGasChange
constructor(public override val id: String,
                    val trapId: String, override val at: Instant,
                    val createdAt: Instant,
                    val pendingUpload: Boolean) : GasChange {
// Built from a remote trap's event, so it is already on the server and pendingUpload starts false.
constructor(trap: RemoteTrap.WithEvents, gasChange: RemoteGasChange): this(id = gasChange.id, trapId = trap.id, at = gasChange.at, createdAt = gasChange.createdAt, pendingUpload = false)
}
