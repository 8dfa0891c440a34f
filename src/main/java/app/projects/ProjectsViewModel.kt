package app.projects

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.dao.ProjectQuery
import app.data.dao.TrapRelationLoader as ProjectDao
import app.local.LocalProject
import kotlinx.coroutines.flow.Flow

/**
 * The DAO flow is collected only while the LiveData has active observers.
 */
class ProjectsViewModel(projectDao: ProjectDao) : ViewModel() {

    // All projects, ordered by name ignoring case
    val projects = projectDao.getProjectsByName().asLiveData()

}

/**
 * The projects ordered by name ignoring case, re-read whenever the Project table changes (the
 * loader's variant 3 query, all projects).
 */
@Suppress("UNCHECKED_CAST")
private fun ProjectDao.getProjectsByName() = CoroutinesRoom.createFlow(
    database, false, arrayOf("Project"),
    ProjectQuery(this, RoomSQLiteQuery.acquire("SELECT * FROM Project ORDER BY name COLLATE NOCASE ASC", 0), 3),
) as Flow<List<LocalProject>>
