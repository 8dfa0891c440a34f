package app.analytics

/**
 * One event sent to the analytics services. The description is the event's name: Mixpanel takes it
 * as it stands, Firebase with its spaces turned into underscores.
 */
abstract class AnalyticsEvent(val description: String) {

    override fun toString() = description

    companion object {
        // Getters, not fields: the events are subclasses, which must not be built while this class
        // is still being initialised.
        @JvmStatic
        val gasReplaced: AnalyticsEvent get() = GasReplaced

        @JvmStatic
        val GOING_TO_STORE: AnalyticsEvent get() = GoingToStoreEvent
    }
}
