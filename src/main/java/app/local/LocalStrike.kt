package app.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Instant
import model.CatchType
import nz.torneren.data.domain.remote.RemoteStrike
import nz.torneren.data.domain.remote.RemoteTrap
import model.Strike

/**
 * One row of the Strike table: a firing of a trap, tied to its trap and, when it came from a
 * device gather, to that gather.
 */
@Entity(tableName = "Strike")
data class LocalStrike(
    @PrimaryKey override val id: String,
    @JvmField val trapId: String?,
    @JvmField val gatherId: String?,
    override val at: Instant,
    override val imageUrl: String?,
    override val number: Int,
    override val temperature: Int?,
    override val type: CatchType?,
    override val isTest: Boolean,
) : Strike {
    /** A strike of the main data, kept under its trap; it came from the backend, not a gather. */
    constructor(trap: RemoteTrap.WithEvents, strike: RemoteStrike) : this(
        id = strike.id,
        trapId = trap.id,
        gatherId = null,
        at = strike.at,
        imageUrl = strike.imageUrl,
        number = strike.number,
        temperature = strike.temperature,
        type = strike.type,
        isTest = strike.isTest,
    )
}
