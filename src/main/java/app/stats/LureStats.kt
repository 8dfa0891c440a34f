package app.stats

import java.time.Duration
import model.TrapWithEvents

/**
 * The lure figures of one trap for its details card: the time its current lure has been out.
 */
class LureStats(private val trap: TrapWithEvents, private val calculator: LureCalculator) {

    fun elapsed(): Duration = calculator.elapsed(trap)
}
