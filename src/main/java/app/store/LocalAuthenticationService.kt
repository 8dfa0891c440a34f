package app.store

import android.content.SharedPreferences

/**
 * Keeps the session token that log-in and sign-up return; a stored token is what makes the user
 * signed in, and log-out or account deletion clears it with null.
 */
class LocalAuthenticationService(private val preferences: SharedPreferences) {

    fun getSessionToken(): String? = preferences.getString(SESSION_TOKEN, null)

    fun setSessionToken(token: String?) {
        preferences.edit().putString(SESSION_TOKEN, token).apply()
    }

    fun isAuthenticated(): Boolean = getSessionToken() != null

    companion object {
        const val SESSION_TOKEN = "sessionToken"
    }
}
