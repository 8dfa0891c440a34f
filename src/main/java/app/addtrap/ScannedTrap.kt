package app.addtrap

/**
 * A trap device the add-trap scan has found: its [serial] as the device advertises it, and the
 * [id] of the account's trap with that serial, null when the trap is not registered yet (so the
 * flow goes on to name it).
 */
class ScannedTrap(
    val serial: String,
    val id: String?,
)
