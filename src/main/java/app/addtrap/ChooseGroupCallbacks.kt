/*
 * Handles the group choice's forward and back actions: forward asks the hosting AddTrapActivity
 * for the flow's next step, and back runs the fragment's session check.
 */
package app.addtrap

import app.di.finishIfInvalidSession
import app.navigation.PageIterator
import app.navigation.ViewState
import app.ui.common.StringResources
import nz.torneren.AddTrapActivity
import nz.torneren.ui.addtrap.ChooseGroupFragment

class ChooseGroupCallbacks(
    val fragment: ChooseGroupFragment
) : PageIterator, ViewState {

    override fun next() {
        val activity = StringResources.hostActivity(fragment) as AddTrapActivity
        activity.navigateToNextStep()
    }

    override fun back() {
        fragment.finishIfInvalidSession()
    }
}
