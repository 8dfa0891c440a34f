package app.trap2

import app.traps2.ConnectedTrap

/**
 * Whether there are names and at least one group other than the trap's own.
 */
class GroupNameCheckLambda(
    private val names: List<String>,
    private val trap: ConnectedTrap?,
    private val groupNames: List<String>
) {
    /**
     * Drops only the group equal to the trap's own group id; with a null trap nothing matches and
     * every group counts.
     */
    operator fun invoke(): Boolean {
        val targets = groupNames.filter { n -> n != trap?.trap?.getGroupId() }
        // Needs both lists non-empty.
        return !(names.isEmpty() || targets.isEmpty())
    }
}
