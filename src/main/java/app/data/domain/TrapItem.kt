package app.data.domain

import app.stats.CatchStats
import app.stats.LureStats
import java.time.Instant
import model.GasChange
import model.LureChange
import model.Strike

/**
 * One row of a trap's activity list (app.trap2.TrapListAdapter): the trap's status, its events, the
 * low gas and low lure cards and when it last synced. Each kind has its own row layout.
 */
sealed interface TrapItem {

    /** The trap's own status row, shown first. */
    object Status : TrapItem

    /** A gas canister replacement. */
    data class GasChangeEvent(val gasChange: GasChange) : TrapItem

    /** The low-gas card: [level] is the strikes left in the trap's canister at [at]. */
    data class GasLowEvent(val at: Instant, val stats: CatchStats) : TrapItem {
        val level: Int get() = stats.count()
    }

    /** A lure replacement. */
    data class LureChangeEvent(val lureChange: LureChange) : TrapItem

    /** The lure card, shown while little lure time is left at [at]. */
    data class LureLowEvent(val at: Instant, val stats: LureStats) : TrapItem

    /** A strike (a catch or a test firing). */
    data class StrikeEvent(val strike: Strike) : TrapItem

    /** When the trap last synced with the backend. */
    data class LastSyncedEvent(val syncedAt: Instant) : TrapItem
}
