package helpers

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * Finds the navigation of the sign-in screens (log in, sign up, password reset) hosted by an
 * activity.
 */
object AccountHelper {

    /**
     * The NavController of the activity's primary navigation host, the fragment that handles up
     * and back for the sign-in screens.
     */
    @JvmStatic
    fun from(activity: FragmentActivity): NavController {
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        return host.navController
    }
}
