package app.local

import java.time.Instant

/**
 * The local database's type converters: an instant is stored as its epoch seconds. R8 merged these
 * into io.sentry.hints.HintsCompat together with copies of library internals, which keep that file
 * out of the build; the database code reads them here.
 */
class HintsCompat {
    companion object {
        @JvmStatic
        fun toEpochSeconds(instant: Instant?): Long? = instant?.epochSecond

        @JvmStatic
        fun fromEpochSeconds(epochSeconds: Long?): Instant? = epochSeconds?.let { Instant.ofEpochSecond(it) }
    }
}
