package app.analytics

/**
 * Whether a privacy setting is on; the value goes into the event text.
 */
enum class State(val value: String) {
    Enabled("Enabled"),
    Disabled("Disabled"),
}

/**
 * Builds the events for the privacy settings.
 */
class PrivacyEvents {

    /**
     * The diagnostic collection preference, with its state ("Enabled" or "Disabled").
     */
    fun privacy_diagnostic_preference(state: String): AnalyticsEvent =
        object : AnalyticsEvent("Privacy :: Diagnostic preference :: $state") {}
}
