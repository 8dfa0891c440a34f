package form

import callbacks.ViewState
import timber.log.Timber

/**
 * The edit-trap forms' handler for their avatar and add buttons (EditTrapFragment gives it to
 * ProfileFormBinding, EditNewTrapFragment to EditTrapBinding): a click only leaves a debug line,
 * the picture of a trap cannot be changed from these forms. It holds nothing, so every view gets
 * its own.
 */
class FormHandler : ViewState {

    override fun run() {
        Timber.d("Trap form: picture button clicked")
    }
}
