package app.addtrap

/**
 * The steps the add-trap flow passes through: finding and connecting to the device and activating
 * it (SYNCING, CONNECTING, CONNECTED, ACTIVATING, STOPPED), the save stages the activity maps to
 * its progress destinations (TRAP, TRAPZONE, INVENTORY), a test fire (TEST_FIRED) and the reset that
 * starts the flow over (RESET).
 */
enum class SyncStatus : AddTrapState {
    SYNCING,
    CONNECTING,
    CONNECTED,
    ACTIVATING,
    STOPPED,
    TRAP,
    TRAPZONE,
    INVENTORY,
    TEST_FIRED,
    RESET,
}
