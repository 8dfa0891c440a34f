package app.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Instant

/**
 * A local move of a trap waiting to be sent; uploadedAt stays null until the upload is done.
 */
@Entity(tableName = "TrapLocationChange")
data class LocalTrapLocationChange(
    @JvmField @PrimaryKey @ColumnInfo(name = "id") val changeId: String,
    @JvmField val trapId: String,
    @JvmField val latitude: Float,
    @JvmField val longitude: Float,
    @JvmField val createdAt: Instant,
    @JvmField val uploadedAt: Instant?,
)
