package bitemarks

import androidx.navigation.fragment.NavHostFragment
import callbacks.ViewState
import nz.torneren.ui.bitemarks.IdentifyBiteMarksFragment

/**
 * The identify-bite-marks screen handed to its binding as the target of its clicks: the binding
 * reaches the screen through [fragment] for its next and cancel buttons, and runs [run] for the
 * title's back button.
 */
class IdentifyBiteMarksActions(@JvmField val fragment: IdentifyBiteMarksFragment) : ViewState {

    /** Back one screen in the bite-marks graph, or out of the flow from its first screen. */
    override fun run() {
        if (!NavHostFragment.findNavController(fragment).popBackStack()) {
            fragment.requireActivity().finish()
        }
    }
}
