package app.traps

import androidx.fragment.app.Fragment
import app.di.startHomeActivity

/**
 * Leaves a flow's fragment for the home screen.
 */
object StrikeApi {

    /** Opens the home screen with no link and finishes the fragment's activity. */
    @JvmStatic
    fun startHome(fragment: Fragment) {
        fragment.startHomeActivity(null)
    }
}
