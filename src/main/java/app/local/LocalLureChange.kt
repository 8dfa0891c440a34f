/*
 * Stores a trap's lure change with its event time, its creation time and a flag for whether it
 * still awaits upload.
 */
package app.local

import model.LureChange
import java.time.Instant
import nz.torneren.data.domain.remote.RemoteLureChange
import nz.torneren.data.domain.remote.RemoteTrap

internal data class LocalLureChange
constructor(public override val id: String,
                    val trapId: String, override val at: Instant,
                    val createdAt: Instant,
                    val pendingUpload: Boolean) : LureChange {
// Built from a remote trap's event, so pendingUpload starts false.
constructor(trap: RemoteTrap.WithEvents, lureChange: RemoteLureChange): this(id = lureChange.id, trapId = trap.id, at = lureChange.at, createdAt = lureChange.createdAt, pendingUpload = false)
}
