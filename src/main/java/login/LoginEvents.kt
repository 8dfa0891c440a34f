package login

import app.analytics.AnalyticsEvent

/** Signing in succeeded. */
object LoggedInEvent : AnalyticsEvent("Account :: Logged in")
