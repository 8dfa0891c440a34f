package app.events.ui

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import nz.torneren.R
import nz.torneren.ui.util.model.SaveState

/**
 * Acts on the save progress of an event screen ([kind] 6 EventDetailFragment, 7
 * EventEditFragment, 8 the kill-type screens strike.EditStrikeFragment and app.trap.TrapFragment2): a finished
 * save ends the screen's activity, a failed one shows a message.
 * [source] is the observed state; the state it holds when the observer is made (a screen made anew,
 * as on a rotation) has been acted on already and is not acted on again.
 */
class StateObserver(
    private val source: LiveData<SaveState>,
    private val fragment: Fragment,
    val kind: Int,
) : Observer<SaveState> {

    private var handled: SaveState? = source.value

    override fun onChanged(value: SaveState) {
        if (value === handled) return
        when (value) {
            is SaveState.Success -> {
                handled = value
                fragment.activity?.finish()
            }
            is SaveState.Failure -> {
                handled = value
                val context = fragment.context ?: return
                val message = if (kind == 8) R.string.strike_type_save_failed else R.string.event_save_failed
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
            else -> Unit
        }
    }
}
