package app.trap2

import app.data.domain.TrapItem
import model.Trap
import model.TrapWithEvents

/**
 * The activity rows of a trap: its status first, then its strikes, gas and lure changes newest
 * first, and last when it synced (if it ever has).
 */
fun TrapWithEvents.items(): List<TrapItem> {
    val events = strikes.map { it.at to TrapItem.StrikeEvent(it) } +
        gasChanges.map { it.at to TrapItem.GasChangeEvent(it) } +
        lureChanges.map { it.at to TrapItem.LureChangeEvent(it) }
    val rows = mutableListOf<TrapItem>(TrapItem.Status)
    events.sortedByDescending { it.first }.mapTo(rows) { it.second }
    lastSynced?.let { rows.add(TrapItem.LastSyncedEvent(it)) }
    return rows
}

/** A trap counts as active once its device has synced with the backend. */
val Trap.isActive: Boolean
    get() = lastSynced != null
