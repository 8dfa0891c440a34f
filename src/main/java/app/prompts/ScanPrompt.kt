package app.prompts

import androidx.fragment.app.Fragment

/**
 * The secondary (cancel) button of a prompt screen ([kind] 19 TrapInvitationFragment): declining
 * leaves the screen as the back button would, popping its navigation destination or finishing its
 * container activity.
 */
class ScanPrompt(private val fragment: Fragment, val kind: Int) {

    fun onClick() {
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
