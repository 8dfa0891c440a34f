/*
 * Adapts a DateTimeFormatter to TimestampFormatter and formats each Instant with it.
 */
package app.di

import java.time.Instant
import java.time.format.DateTimeFormatter

class InstantFormatter(@JvmField val formatter: DateTimeFormatter, @JvmField val variant: Int) : TimestampFormatter {
    // Both variants format the instant the same way.
    override fun format(instant: Instant): String {
        return when (variant) {
            // A formatter that needs date fields throws when it has no zone set, since an Instant
            // carries none.
            0 -> formatter.format(instant)
            else -> formatter.format(instant)
        }
    }
}
