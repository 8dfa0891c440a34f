package common

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * The nav controller of the activity's default nav host (the NavHostFragment with
 * defaultNavHost set, which is the activity's primary navigation fragment).
 */
fun navControllerOf(activity: FragmentActivity): NavController =
    (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
