package app.join

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.UserAnalytics
import kotlinx.coroutines.launch
import nz.torneren.data.remote.RemoteDataService
import nz.torneren.data.remote.dto.JoinProjectResponse
import retrofit2.await

/**
 * The join-project view model of the view-model map (ObjectFactory case 25): JoinProjectFragment sends the
 * entered code through [joinProject] (RemoteDataService.joinProject) and acts on [joined]: the joined project's
 * name opens JoinProjectSuccessFragment, a refused code shows a message.
 */
class JoinProjectViewModel(
    val remoteDataService: RemoteDataService,
    val analytics: UserAnalytics,
    private val handle: SavedStateHandle,
) : ViewModel() {
    val joined = MutableLiveData<Result<JoinProjectResponse>?>()

    /**
     * Whether a join has succeeded: the join is done, and its screen closes when the form shows again (kept with the
     * screen's saved state, as a success screen restored after the process ended comes back to the form too).
     */
    var succeeded: Boolean
        get() = handle["succeeded"] ?: false
        set(value) { handle["succeeded"] = value }

    fun joinProject(code: String) {
        viewModelScope.launch { joined.value = runCatching { remoteDataService.joinProject(code.trim()).await() } }
    }
}
