package render

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.addtrap.AddTrapViewModel
import nz.torneren.AddTrapActivity
import nz.torneren.R
import nz.torneren.ui.util.model.SaveState
import notification.Notifier

/**
 * Shows a screen's save state: once the save succeeded the screen is done and goes back to the
 * one it came from (the add-trap flow's naming goes on to the flow's next step); a failed save
 * says so over the screen and leaves the user's input in place. Idle and Loading show nothing here
 * (the binding shows progress). [kind] names the screen: 13 the new trap's name
 * (EditNewTrapFragment), 14 the new trap's location (EditNewTrapLocationFragment). [held] is the state
 * the source holds as a screen made anew observes it: already acted on, it is passed over once.
 */
class StateRenderer(private val fragment: Fragment, private val kind: Int, private var held: SaveState? = null) : Observer<SaveState> {

    override fun onChanged(value: SaveState) {
        if (value === held.also { held = null }) return
        when (value) {
            SaveState.Success -> {
                val host = fragment.requireActivity()
                // The add-trap flow's naming is its first step: once the name is saved, the search for
                // the trap ends and the flow goes on.
                if (kind == 13 && host is AddTrapActivity) {
                    ViewModelProvider(host)[AddTrapViewModel::class.java].stopScan()
                    host.selectFlow(AddTrapActivity.DEFAULT_FLOW)
                } else host.onBackPressedDispatcher.onBackPressed()
            }
            is SaveState.Failure -> {
                val view = fragment.view ?: return
                Notifier().notify(fragment, fragment.getString(failureText()), view)
            }
            else -> Unit
        }
    }

    private fun failureText(): Int = when (kind) {
        13 -> R.string.trap_name_save_failed
        14 -> R.string.trap_location_save_failed
        else -> throw IllegalStateException("No save-state screen of kind $kind")
    }
}
