package trap

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import notification.Notifier
import nz.torneren.AddTrapActivity
import nz.torneren.R
import nz.torneren.ui.util.model.SaveState

/**
 * Acts on the detector card state of DetectorCardsFragment: a failure is shown in a snackbar on the
 * fragment's view, and each time a card is made the add-trap flow goes on to its next step.
 * [source] is the observed state; the state it holds as a screen made anew observes it was acted on
 * already, and is passed over once.
 */
class StateObserver(
    private val source: LiveData<SaveState>,
    private val fragment: Fragment,
) : Observer<SaveState> {
    private var held = source.value

    override fun onChanged(value: SaveState) {
        if (value === held.also { held = null }) return
        if (value is SaveState.Success) {
            // A card made, the add-trap flow goes on from its detector cards to its next step.
            (fragment.activity as? AddTrapActivity)?.navigateToNextStep()
            return
        }
        if (value !is SaveState.Failure) return
        val view = fragment.view ?: return
        Notifier().notify(fragment, fragment.getString(R.string.detector_cards_failed), view)
    }
}
