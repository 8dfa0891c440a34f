package app.trap2

import app.local.LocalTrap
import app.traps2.ConnectedTrap

/**
 * One snapshot of TrapViewModel.combinedState: the traps of the trap source, the observed trap
 * (null while it is not stored) and the stored group ids.
 */
data class DumpedTrapState(
    val groupedTraps: List<LocalTrap>,
    val traps: ConnectedTrap?,
    val groups: List<String>,
)
