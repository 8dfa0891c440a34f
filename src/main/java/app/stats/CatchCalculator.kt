package app.stats

import javax.inject.Inject
import model.TrapWithEvents

/**
 * Counts a trap's catches: its strikes, leaving out test firings.
 */
class CatchCalculator @Inject constructor() {

    fun count(trap: TrapWithEvents): Int = trap.strikes.count { !it.isTest }
}
