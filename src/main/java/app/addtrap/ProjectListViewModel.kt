package app.addtrap

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.dao.UserDao
import model.Project
import app.local.User
import app.sync2.TrapRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class ProjectListViewModel(
    userDao: UserDao,
    trapRepository: TrapRepository
) : ViewModel() {

    /**
     * Tracks the first user row, and emits null when there is none.
     */
    val user: LiveData<User?> = userDao.observeFirst().asLiveData()
    /**
     * Projects are observed ordered by name. The LiveData holds null until the first emission.
     */
    val projects: LiveData<List<Project>?> =
        trapRepository.projectDao.observeByName().stateIn<List<Project>?>(viewModelScope, SharingStarted.WhileSubscribed(), null).asLiveData()
}
