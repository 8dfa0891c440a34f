package app.join

import androidx.lifecycle.ViewModel
import app.analytics.UserAnalytics
import nz.torneren.data.remote.RemoteDataService

/**
 * The join-project view model of the view-model map (ObjectFactory case 25). No screen of the app reads a member
 * of it yet, so it only keeps what it is built with.
 */
class JoinProjectViewModel(
    val remoteDataService: RemoteDataService,
    val analytics: UserAnalytics,
) : ViewModel()
