package listeners

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import callbacks.ViewState

/**
 * A screen's title back button, handed to its layout's binding: a click goes back one screen in
 * the fragment's navigation graph, or closes the host activity on its first screen. [kind]
 * numbers the click as its callers numbered them (25: the no-bite-marks screen).
 */
class FragmentAction(@JvmField val fragment: Fragment, @JvmField val kind: Int) : ViewState {

    override fun run() {
        if (!NavHostFragment.findNavController(fragment).popBackStack()) {
            fragment.requireActivity().finish()
        }
    }
}
