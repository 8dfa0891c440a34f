package app.local

import androidx.room.DatabaseView
import java.time.Instant
import model.CatchType

/**
 * A row of the PendingStrikeChange view: a strike change whose upload has not been done yet.
 */
@DatabaseView(viewName = "PendingStrikeChange", value = "SELECT * FROM StrikeChange WHERE uploadedAt IS NULL")
data class PendingUpload(
    val id: String,
    val strikeId: String,
    val imageUrl: String?,
    val type: CatchType?,
    val isTest: Boolean,
    val createdAt: Instant,
    val uploadedAt: Instant?,
)
