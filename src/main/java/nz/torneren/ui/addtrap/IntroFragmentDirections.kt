package nz.torneren.ui.addtrap

import android.os.Bundle
import androidx.navigation.NavDirections
import nz.torneren.R

/**
 * The add-trap graph's action out of [IntroFragment] to the naming of a new trap, with the group
 * the trap is added to as its "args" argument when there is one.
 */
class IntroFragmentDirections private constructor() {

    private data class ActionIntroToNaming(val args: String? = null) : NavDirections {
        override val actionId: Int = R.id.action_intro_to_naming

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("args", args)
            }
    }

    companion object {
        fun actionIntroToNaming(args: String? = null): NavDirections = ActionIntroToNaming(args)
    }
}
