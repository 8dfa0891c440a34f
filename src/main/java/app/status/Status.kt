package app.status

/**
 * A status value; callers compare it with [StatusDefaults.DEFAULT] to tell whether it is still the
 * shared default one.
 */
class Status
