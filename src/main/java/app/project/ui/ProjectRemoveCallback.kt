/*
 * Responds to onRemoveProject by calling finishIfInvalidSession on the held ProjectFragment.
 */
package app.project.ui

import app.di.finishIfInvalidSession
import app.ui.callback.ViewState
import nz.torneren.ui.project.ProjectFragment

class ProjectRemoveCallback(private val fragment: ProjectFragment) : ViewState {

    override fun onRemoveProject() {
        fragment.finishIfInvalidSession()
    }
}
