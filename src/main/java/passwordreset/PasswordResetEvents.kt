package passwordreset

import app.analytics.AnalyticsEvent

/** The backend accepted a password reset request. */
object PasswordResetSentEvent : AnalyticsEvent("Account :: Password reset requested")
