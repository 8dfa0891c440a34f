package app.analytics

// Account and project actions.

/** The user asked to log out. */
object LogOutEvent : AnalyticsEvent("Account :: Log out initiated")

/** Logging out finished. */
object LogoutEvent : AnalyticsEvent("Account :: Logged out")

object OpenProjectEvent : AnalyticsEvent("Projects :: Open project")

object ViewOrganisationsButtonEvent : AnalyticsEvent("Projects :: View organisations")
