package app.join

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.UserAnalytics
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import nz.torneren.data.remote.RemoteDataService
import retrofit2.HttpException
import retrofit2.await
import timber.log.Timber

/**
 * Joining a project with the code its organiser handed out. A success carries the project's
 * name, which the success screen shows (its "projectName" argument). ObjectFactory case 25
 * builds it.
 */
class JoinProjectViewModel(
    private val remoteDataService: RemoteDataService,
    private val analytics: UserAnalytics,
) : ViewModel() {

    /** The code as typed; two-way bound to the code field. */
    val code = MutableLiveData("")

    private val _busy = MutableLiveData(false)

    /** True while the join request runs. */
    val busy: LiveData<Boolean> = _busy

    private val _joined = MutableLiveData<String>()

    /** The name of the project just joined. */
    val joined: LiveData<String> = _joined

    private val _error = MutableLiveData<Throwable?>()

    /** Why the last join failed; null after a success. */
    val error: LiveData<Throwable?> = _error

    /** Joins the project of the typed code; ignored with no code or while a request runs. */
    fun join() {
        val typed = code.value.orEmpty().trim()
        if (typed.isEmpty() || _busy.value == true) return
        _busy.value = true
        viewModelScope.launch {
            try {
                val response = remoteDataService.joinProject(typed).await()
                analytics.trackEvent(JoinedProjectEvent)
                _error.value = null
                _joined.value = response.projectName
            } catch (e: CancellationException) {
                throw e
            } catch (e: HttpException) {
                Timber.w(e, "Join rejected")
                _error.value = e
            } catch (e: IOException) {
                Timber.w(e, "Join request failed")
                _error.value = e
            } finally {
                _busy.value = false
            }
        }
    }

    /** A project was joined with its code. */
    object JoinedProjectEvent : AnalyticsEvent("Projects :: Joined project")
}
