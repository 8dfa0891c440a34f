package app.ui.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Helpers of the app's screens. */
object UiHelpers {
    /** The activity that hosts [fragment]; throws when it is not attached. */
    @JvmStatic
    fun getActivity(fragment: Fragment): FragmentActivity = fragment.requireActivity()

    /** The catch type of [strike]: a test fire when it is a test, else the type it holds. */
    @JvmStatic
    fun resolveTestFireType(strike: model.Strike): model.CatchType? =
        if (strike.isTest) model.CatchType.testFire else strike.type
}
