package app.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.dao.UserDao
import app.local.LocalTrap
import app.local.User
import app.model.NestedGroup
import app.sync2.TrapRepository
import app.traps2.DataSyncService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The groups screen: the signed-in user together with the personal traps and the projects with
 * their groups and traps, as the local database holds them, and a pull-to-refresh sync.
 * ObjectFactory case 22 builds it.
 */
class GroupsViewModel(
    private val userDao: UserDao,
    private val trapRepository: TrapRepository,
    private val dataSyncService: DataSyncService,
) : ViewModel() {

    /** What the screen shows: the user, the personal traps and the projects. */
    class GroupsState(
        val user: User?,
        val personalTraps: List<LocalTrap>,
        val projects: List<NestedGroup>,
    )

    /**
     * The user merged with the traps and projects; a new value on every change of the user,
     * trap, group or project tables (the screen's menu is rebuilt then).
     */
    val mergedUsers: LiveData<GroupsState> = combine(
        userDao.observeFirst(),
        trapRepository.observeTrapsAndProjects(),
    ) { user, (personalTraps, projects) ->
        GroupsState(user, personalTraps, projects)
    }.asLiveData()

    private val _refreshing = MutableLiveData(false)

    /** True while a refresh sync runs. */
    val refreshing: LiveData<Boolean> = _refreshing

    /** Syncs with the backend; the tables' flows bring the new data. Ignored while one runs. */
    fun refresh() {
        if (_refreshing.value == true) return
        _refreshing.value = true
        viewModelScope.launch {
            try {
                dataSyncService.sync2()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "Groups refresh failed")
                dataSyncService.logger.report(e)
            } finally {
                _refreshing.value = false
            }
        }
    }
}
