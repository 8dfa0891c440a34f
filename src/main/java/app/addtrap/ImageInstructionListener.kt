/*
 * Adapts the image-instruction fragment to ViewState and PageIterator. Back calls
 * finishIfInvalidSession, and next forwards to the hosting activity.
 */
package app.addtrap

import app.di.finishIfInvalidSession
import app.ui.common.PageIterator
import app.ui.common.ViewState
import nz.torneren.AddTrapActivity
import nz.torneren.ui.addtrap.AddTrapImageInstructionFragment

class ImageInstructionListener(val fragment: AddTrapImageInstructionFragment) :
    ViewState, PageIterator {

    override fun onBack() {
        fragment.finishIfInvalidSession()
    }

    /**
     * Throws if the fragment is detached or its activity is not an AddTrapActivity.
     */
    override fun next() {
        (fragment.requireActivity() as AddTrapActivity).onNextClicked()
    }
}
