/*
 * Exposes the first stored user, and the projects with their groups, as LiveData for the group
 * choice.
 */
package app.addtrap

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.data.dao.UserDao
import app.local.LocalProject
import kotlinx.coroutines.flow.map
import model.Group2
import app.domain.Project
import app.local.User
import app.sync2.TrapRepository

class ProjectListViewModel(
    userDao: UserDao,
    trapRepository: TrapRepository
) : ViewModel() {

    val user: LiveData<User?> = userDao.observeFirst().asLiveData()
    /**
     * Projects sort by lowercased name, so "beta" comes before "Gamma"; only Group2 groups are
     * kept.
     */
    val projects: LiveData<List<Pair<Project, List<Group2>>>?> =
        trapRepository.projectDao.getProjectsWithGroups().map { projects -> projects.sortedBy { it.name.lowercase() }.map { Pair(LocalProject(it.id, it.name, it.imageUrl), it.groups.filterIsInstance<Group2>()) } }.asLiveData()
}
