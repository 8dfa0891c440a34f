package settings

import app.local.User

/**
 * What the settings screen shows. SettingsFragment goes to sign in on [Unauthenticated]; the
 * composed content shows [SignedIn].
 */
sealed interface SettingsState {
    /** The stored user (null until it is read). */
    data class SignedIn(val user: User?) : SettingsState

    /** A finished sign-out left no stored user. */
    data object Unauthenticated : SettingsState
}
