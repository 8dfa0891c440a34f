package app.projects

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.data.dao.ProjectDao

/**
 * The DAO flow is collected only while the LiveData has active observers.
 */
class ProjectsViewModel(projectDao: ProjectDao) : ViewModel() {

    // All projects, ordered by name ignoring case
    val projects = projectDao.getProjectsByName().asLiveData()

}
