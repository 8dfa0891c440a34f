package app.local

import androidx.room.Relation
import java.time.Instant
import model.CatchType

/**
 * A Strike row read together with its strike changes not yet uploaded (rows of the
 * PendingStrikeChange view), related by strikeId.
 */
data class StrikeWithChanges(
    val id: String,
    val trapId: String?,
    val gatherId: String?,
    val at: Instant,
    val imageUrl: String?,
    val number: Int,
    val temperature: Int?,
    val type: CatchType?,
    val isTest: Boolean,
    @Relation(parentColumn = "id", entityColumn = "strikeId") val changes: List<PendingUpload>,
)
