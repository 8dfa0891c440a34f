package app.trap

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import nz.torneren.R
import nz.torneren.ui.util.model.SaveState

/**
 * Acts on the save progress of the kill-type screen (TrapFragment2, TrapViewModel.statusData): a
 * finished save ends the screen's activity, a failed one shows a message. [source] is the observed
 * state; a state already acted on is not acted on again when the observer is registered anew.
 */
class StatusObserver(
    private val source: LiveData<SaveState>,
    private val fragment: Fragment,
) : Observer<SaveState> {

    private var handled: SaveState? = null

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
                Toast.makeText(context, R.string.strike_type_save_failed, Toast.LENGTH_LONG).show()
            }
            else -> Unit
        }
    }
}
