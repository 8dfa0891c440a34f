/*
 * Holds the DAO, remote service and error reporter that leaveProjectCoroutine uses. It also keeps
 * a live query for the one project named by the saved projectId, and a save state offered
 * read-only with a derived active value.
 */
package app.project.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.data.dao.ProjectQuery
import app.data.dao.TrapRelationLoader
import app.data.model.Project
import app.errors.ErrorReporter
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import nz.torneren.ui.util.model.SaveState
import nz.torneren.data.remote.RemoteDataService

class ProjectViewModel(
    val projectDao: TrapRelationLoader,
    val remoteDataService: RemoteDataService,
    val errorReporter: ErrorReporter,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val projectLiveData: LiveData<Project>

    init {
        // The !! throws if the saved state has no projectId entry.
        val projectId: String = savedStateHandle.get<String>("projectId")!!
        // Room re-runs the query whenever the Project table changes. asLiveData collects the flow
        // only while it has active observers.
        projectLiveData = CoroutinesRoom.createFlow(
            projectDao.database, false, arrayOf("Project"),
            ProjectQuery(projectDao, RoomSQLiteQuery.acquire("SELECT * FROM Project WHERE id = ?", 1).apply {
                // Binds projectId to the single ? placeholder, so at most the matching row is
                // selected.
                bindString(1, projectId)
            }, 2)
        ).asLiveData() as LiveData<Project>
    }

    /**
     * The only writable state, set by leaveProjectCoroutine. It starts as Idle.
     */
    val state: MutableLiveData<SaveState> = MutableLiveData<SaveState>(SaveState.Idle)

    /**
     * The same object, typed as read-only LiveData for observers.
     */
    val saveState: LiveData<SaveState> = state

    /**
     * Recomputed with SaveState.active each time the state changes.
     */
    val activeState = saveState.map(SaveState.Companion::active)

    companion object {
        private val TAG = ProjectViewModel::class.simpleName
    }
}
