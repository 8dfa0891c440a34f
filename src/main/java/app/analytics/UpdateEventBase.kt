package app.analytics

/**
 * Events about updating the app.
 */
abstract class UpdateEventBase(action: String) : AnalyticsEvent("App update :: $action")

/**
 * Sent when the user leaves the app for its store page.
 */
object GoingToStoreEvent : UpdateEventBase("Going to store")
