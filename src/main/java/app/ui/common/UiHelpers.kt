package app.ui.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Helpers of the app's screens. */
object UiHelpers {
    /** The activity that hosts [fragment]; throws when it is not attached. */
    @JvmStatic
    fun getActivity(fragment: Fragment): FragmentActivity = fragment.requireActivity()

    /** The kind [strike] shows ([toStrikeType]): its recorded type, or testFire for an untyped test fire. */
    @JvmStatic
    fun resolveTestFireType(strike: model.Strike): model.CatchType? = toStrikeType(strike)
}
