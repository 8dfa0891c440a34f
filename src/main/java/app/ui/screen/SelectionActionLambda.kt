/*
 * Maps an integer id fixed at construction to one cut, copy, paste, selection-mode or select-all
 * command on the controller, so one class can serve every selection toolbar callback.
 */
package app.ui.screen

import app.text.selection.SelectionController

/** Runs one of the selection actions, selected by [id], on [selectionController]. */
class SelectionActionLambda(
    private val selectionController: SelectionController,
    private val id: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (id) {
            // Ids 0 to 3 run a single command and return true.
            0 -> {
                selectionController.cut()
                return true
            }

            1 -> {
                selectionController.enterSelectionMode(true)
                return true
            }

            2 -> {
                selectionController.copy(true)
                return true
            }

            3 -> {
                selectionController.paste()
                return true
            }

            // Ids 4 to 6 repeat copy, paste and cut but also hide the toolbar, and return Unit.
            4 -> {
                selectionController.copy(true)
                selectionController.hideSelectionToolbar()
                Unit
            }

            5 -> {
                selectionController.paste()
                selectionController.hideSelectionToolbar()
                Unit
            }

            6 -> {
                selectionController.cut()
                selectionController.hideSelectionToolbar()
                Unit
            }

            else -> {
                // Any other id selects all text and returns Unit.
                selectionController.selectAll()
                Unit
            }
        }
    }
}
