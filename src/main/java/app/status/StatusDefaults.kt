package app.status

/**
 * Holds the shared default [Status] instance.
 */
object StatusDefaults {
    val DEFAULT: Status = Status()
}
