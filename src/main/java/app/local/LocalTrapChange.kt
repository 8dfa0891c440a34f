package app.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Instant
import model.MountType

/**
 * A local edit of a trap (name, mount type, firmware version) waiting to be sent; uploadedAt stays
 * null until the upload is done, and the PendingTrapChange view lists the rows where it is null.
 */
@Entity(tableName = "TrapChange")
data class LocalTrapChange(
    @JvmField @PrimaryKey @ColumnInfo(name = "id") val changeId: String,
    @JvmField val trapId: String,
    @JvmField val name: String?,
    @JvmField val mountType: MountType?,
    @JvmField val firmwareVersion: String?,
    @JvmField val createdAt: Instant,
    @JvmField val uploadedAt: Instant? = null,
)
