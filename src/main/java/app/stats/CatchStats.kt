package app.stats

import model.TrapWithEvents

/**
 * The gas figures of one trap for its details card and its low-gas row: how many strikes its
 * canister has left.
 */
class CatchStats(private val trap: TrapWithEvents, private val calculator: CatchCalculator) {

    fun count(): Int = calculator.count(trap)
}
