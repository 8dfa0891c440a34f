package app.stats

import javax.inject.Inject
import model.TrapWithEvents

/**
 * Counts the strikes a trap's gas canister has left: a full canister holds [CANISTER_STRIKES], and
 * each strike since the last gas change (since the trap was set up while the gas was never
 * replaced), a test firing too, spends one.
 */
class CatchCalculator @Inject constructor() {

    fun count(trap: TrapWithEvents): Int {
        val since = trap.gasChanges.maxOfOrNull { it.at }
        val spent = trap.strikes.count { since == null || it.at > since }
        return (CANISTER_STRIKES - spent).coerceAtLeast(0)
    }

    companion object {
        /** Strikes one gas canister drives (the A24's 24). */
        const val CANISTER_STRIKES = 24
    }
}
