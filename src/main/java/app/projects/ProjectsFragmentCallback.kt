/*
 * Acts as the presenter for project rows: each onClick calls finishIfInvalidSession on the
 * fragment.
 */
package app.projects

import app.di.finishIfInvalidSession
import app.ui.ViewState
import nz.torneren.ui.projects.ProjectsFragment

class ProjectsFragmentCallback(val fragment: ProjectsFragment) : ViewState {

    override fun onClick() {
        fragment.finishIfInvalidSession()
    }

}
