package app.stats

import java.time.Clock
import java.time.Duration
import javax.inject.Inject
import model.TrapWithEvents

/**
 * Works out how long a trap's lure has been out: since its last lure change, or since the trap was
 * created when the lure was never replaced.
 */
class LureCalculator @Inject constructor(private val clock: Clock) {

    fun elapsed(trap: TrapWithEvents): Duration {
        val since = trap.lureChanges.maxOfOrNull { it.at } ?: trap.createdAt
        return Duration.between(since, clock.instant())
    }

    companion object {
        /** How long one lure lasts (the replace-lure screen asks for a change every 180 days). */
        @JvmField
        val LURE_DURATION: Duration = Duration.ofDays(180L)
    }
}
