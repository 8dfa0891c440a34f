package app.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Instant
import model.UserRole

/**
 * The signed-in account as stored in the User table, with the two preferences the backend keeps
 * for it (the C20 promotion banner and diagnostic usage).
 */
@Entity(tableName = "User")
data class User(
    @PrimaryKey override val id: String,
    override val name: String,
    override val email: String,
    val password: String?,
    val role: UserRole?,
    val createdAt: Instant,
    val disabledAt: Instant?,
    val showC20PromotionBanner: Boolean,
    val diagnosticUsage: Boolean,
) : model.User {
    /** Whether the promotion banner of the traps list shows: the backend's flag for the user. */
    val shouldSeeC20PromotionBanner: Boolean
        get() = showC20PromotionBanner

    /** Whether the user has paired with diagnostics (Memfault): the backend's diagnosticUsage flag. */
    val paired: Boolean
        get() = diagnosticUsage
}
