package app.di

import java.time.Instant

/**
 * Formats an instant as text for a list row; the component's date and time formatters
 * (InstantFormatter) are the two kinds.
 */
interface TimestampFormatter {
    fun format(instant: Instant): String
}

/** The name the trap list adapter keeps its formatters under. */
typealias Formatter = TimestampFormatter
