package signup

import app.analytics.AnalyticsEvent

/** Registering (and the sign-in after it) succeeded. */
object SignedUpEvent : AnalyticsEvent("Account :: Signed up")
