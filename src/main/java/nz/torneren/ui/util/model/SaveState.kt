package nz.torneren.ui.util.model

/**
 * Progress of a one-off action a screen runs (save, delete, transfer, accept, log out ...).
 *
 * A view model starts at [Idle], posts [Loading] before the work begins, then [Success] when it
 * finished or [Failure] with the error it threw. Layouts bind to [active] to show progress and
 * disable their buttons while the action runs.
 */
sealed class SaveState {

    /** Nothing has been started yet. */
    object Idle : SaveState()

    /** The action is running. */
    object Loading : SaveState()

    /** The action finished without throwing. */
    object Success : SaveState()

    /** The action threw [error]; observers read it to pick the message they show. */
    class Failure(val error: Throwable) : SaveState()

    companion object {
        /** True only while the action is running. */
        fun active(state: SaveState): Boolean = state == Loading
    }
}
