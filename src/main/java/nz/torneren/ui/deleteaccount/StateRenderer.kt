package nz.torneren.ui.deleteaccount

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import di.InvitationIdentifier
import nz.torneren.ui.util.model.SaveState

/**
 * Observes the delete-account state for the fragment's whole life: once the account is deleted
 * the user is signed out, so the sign-in screens replace the app's task. [kind] is the screen:
 * 6 the delete-account confirmation.
 */
class StateRenderer(
    private val fragment: Fragment,
    private val kind: Int,
) : Observer<SaveState> {

    override fun onChanged(value: SaveState) {
        if (value == SaveState.Success) {
            InvitationIdentifier.startLoginActivity(fragment.requireActivity(), null)
        }
    }
}
