package app.account

import nz.torneren.ui.util.model.SaveState

/**
 * Usable wherever a plain function from SaveState is expected, delegating to
 * SaveState.active.
 */
object ErrorMapper : (SaveState) -> Any? {
    override fun invoke(event: SaveState): Any? {
        return SaveState.Companion.active(event)
    }
}
