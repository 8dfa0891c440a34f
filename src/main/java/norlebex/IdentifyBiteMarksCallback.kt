/*
 * Answers the view's identify click by calling finishIfInvalidSession on the wrapped fragment.
 */
package norlebex

import app.di.finishIfInvalidSession
import ed.ViewState
import nz.torneren.ui.bitemarks.IdentifyBiteMarksFragment

class IdentifyBiteMarksCallback(
    private val fragment: IdentifyBiteMarksFragment,
) : ViewState {
    override fun onIdentifyClicked() {
        fragment.finishIfInvalidSession()
    }
}
