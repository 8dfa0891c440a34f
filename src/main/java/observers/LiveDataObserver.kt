package observers

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import nz.torneren.R
import nz.torneren.ui.util.model.SaveState
import notification.Notifier

/**
 * Follows a screen's save [state]: once the save succeeded the screen is done and goes back; a
 * failed save says so over the screen and keeps the user's input. [kind] 1 is the trap edit form
 * (EditTrapFragment). The state [state] holds as a screen made anew observes it was acted on
 * already, and is passed over once.
 */
class LiveDataObserver(
    private val state: LiveData<SaveState>,
    private val fragment: Fragment,
    private val kind: Int,
) : Observer<SaveState> {
    private var held = state.value

    override fun onChanged(value: SaveState) {
        if (value === held.also { held = null }) return
        when (kind) {
            1 -> when (value) {
                SaveState.Success -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                is SaveState.Failure -> fragment.view?.let {
                    Notifier().notify(fragment, fragment.getString(R.string.trap_save_failed), it)
                }
                else -> Unit
            }
            else -> throw IllegalStateException("No save-state screen of kind $kind")
        }
    }
}
