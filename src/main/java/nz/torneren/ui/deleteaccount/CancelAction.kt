package nz.torneren.ui.deleteaccount

import androidx.fragment.app.Fragment
import app.di.finishIfInvalidSession
import callbacks.ViewState

/**
 * The confirmation screen's cancel button: goes back to the delete-account screen, or closes the
 * activity when there is nothing to go back to.
 */
class CancelAction(private val fragment: Fragment) : ViewState {

    override fun run() {
        fragment.finishIfInvalidSession()
    }
}
