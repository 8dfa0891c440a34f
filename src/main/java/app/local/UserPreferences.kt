package app.local

import androidx.room.ColumnInfo

/**
 * The stored user's two preferences, read from the User table's columns (diagnosticUsage is the
 * user's choice to allow diagnostic collection).
 */
data class UserPreferences(
    val showC20PromotionBanner: Boolean,
    @ColumnInfo(name = "diagnosticUsage") val allowDiagnosticCollection: Boolean,
)
