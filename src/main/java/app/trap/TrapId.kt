package app.trap

/**
 * A trap's id as the device advertises it: the unsigned serial written as a hex string, the form
 * the traps' serials are stored and looked up in (so serial 26 shows as "1A").
 */
object TrapId {
    fun format(id: Long): String = java.lang.Long.toHexString(id).uppercase()
}
