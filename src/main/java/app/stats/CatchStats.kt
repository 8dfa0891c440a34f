package app.stats

import model.TrapWithEvents

/**
 * The catch figures of one trap for its details card: how many catches it has made.
 */
class CatchStats(private val trap: TrapWithEvents, private val calculator: CatchCalculator) {

    fun count(): Int = calculator.count(trap)
}
