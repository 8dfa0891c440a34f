package app.join

import androidx.lifecycle.ViewModel
import app.analytics.UserAnalytics
import nz.torneren.data.remote.RemoteDataService

/**
 * The join-project view model of the view-model map (ObjectFactory case 25). No screen of the app reads a member
 * of it yet, so it only keeps what it is built with: JoinProjectFragment asks for no view model and its layout binds
 * only its root (DataBinderMapperImpl's ProgressBinding2), so no view holds a code; no first-commit code calls
 * RemoteDataService.joinProject, opens JoinProjectSuccessFragment (its projectName argument) or builds
 * CallbackDispatcher kind 16. Sending a code would take a new input view, member and step, none in the first commit.
 */
class JoinProjectViewModel(
    val remoteDataService: RemoteDataService,
    val analytics: UserAnalytics,
) : ViewModel()
