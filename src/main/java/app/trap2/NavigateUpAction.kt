package app.trap2

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/** Goes back from the fragment's screen: up one destination of the fragment's navigation graph. */
class NavigateUpAction(private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        NavHostFragment.findNavController(fragment).navigateUp()
    }
}
