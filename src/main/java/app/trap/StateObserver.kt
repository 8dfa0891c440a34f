package app.trap

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import nz.torneren.R
import nz.torneren.ui.util.model.SaveState

/**
 * Acts on the request state of a screen ([kind] 10 TrapInvitationFragment): once the request has
 * succeeded the screen confirms it and is left, as the back button would (the invitation's
 * navigation destination is popped, or its container activity finished). Failures are shown by
 * the screen's own error bindings. [source] is the observed state; a state already acted on is not
 * acted on again when the observer is registered anew.
 */
class StateObserver(
    private val source: LiveData<SaveState>,
    private val fragment: Fragment,
    val kind: Int,
) : Observer<SaveState> {

    private var handled: SaveState? = null

    override fun onChanged(value: SaveState) {
        if (value === handled || value !is SaveState.Success) return
        handled = value
        val activity = fragment.activity ?: return
        Toast.makeText(activity, R.string.accept_invitation_accepted, Toast.LENGTH_LONG).show()
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
