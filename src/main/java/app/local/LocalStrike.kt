package app.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Instant
import model.CatchType

/**
 * One row of the Strike table: a firing of a trap, tied to its trap and, when it came from a
 * device gather, to that gather.
 */
@Entity(tableName = "Strike")
data class LocalStrike(
    @JvmField @PrimaryKey val id: String,
    @JvmField val trapId: String?,
    @JvmField val gatherId: String?,
    @JvmField val at: Instant,
    @JvmField val imageUrl: String?,
    @JvmField val number: Int,
    @JvmField val temperature: Int?,
    @JvmField val type: CatchType?,
    @JvmField val isTest: Boolean,
)
