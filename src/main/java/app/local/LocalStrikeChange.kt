package app.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Instant
import model.CatchType

/**
 * A local edit of a strike (image, catch type, test flag) waiting to be sent; uploadedAt stays
 * null until the upload is done, and the PendingStrikeChange view lists the rows where it is null.
 */
@Entity(tableName = "StrikeChange")
data class LocalStrikeChange(
    @JvmField @PrimaryKey val id: String,
    @JvmField val strikeId: String,
    @JvmField val imageUrl: String?,
    @JvmField val type: CatchType?,
    @JvmField val isTest: Boolean,
    @JvmField val createdAt: Instant,
    @JvmField val uploadedAt: Instant? = null,
)
