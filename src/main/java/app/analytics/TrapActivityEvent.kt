package app.analytics

/**
 * An event about something done with a trap; the text names the action after the
 * "Trap activity" prefix.
 */
open class TrapActivityEvent(killType: String) : AnalyticsEvent(killType) {

    /**
     * A kill collected from a trap by its serial; test firings are flagged.
     */
    constructor(serial: Long, isTest: Boolean) : this(
        "Trap activity :: Kill collected on $serial :: IsTest $isTest")
}

// The same event under the names some callers use.
typealias TrapActivityFallback = TrapActivityEvent
typealias TrapActivityPlaceholder = TrapActivityEvent
