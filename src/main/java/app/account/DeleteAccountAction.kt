/*
 * Runs the delete-account fragment's finishIfInvalidSession check each time this ViewState is run.
 */
package app.account

import nz.torneren.ui.deleteaccount.DeleteAccountFragment
import state.ViewState
import app.di.finishIfInvalidSession

class DeleteAccountAction(val fragment: DeleteAccountFragment) : ViewState {

    override fun run() {
        fragment.finishIfInvalidSession()
    }
}
