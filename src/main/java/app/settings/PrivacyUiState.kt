package app.settings

/**
 * The privacy settings' state that SettingsViewModel keeps: whether diagnostic data may be
 * collected (the stored user preference, off until it is loaded).
 */
data class PrivacyUiState(
    val allowDiagnosticCollection: Boolean,
)
