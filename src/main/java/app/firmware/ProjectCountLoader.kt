/*
 * Sets uiState.hasProjects to whether the Project table has any rows, rerunning the count query on
 * each retry.
 */
package app.firmware

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.dao.ProjectQuery
import kotlinx.coroutines.flow.first

internal suspend inline fun loadProjectCount(traps: TrapsViewModel) {
    val uiState = traps.uiState
    // Retry until the update is applied to an unchanged state
    while (true) {
        val value = uiState.value
        // Takes one emission of the count query, e.g. 3 rows gives true and 0 rows gives false.
        val copy = value.copy(hasProjects = CoroutinesRoom.createFlow(traps.projectDao.database, false, arrayOf("Project"), ProjectQuery(traps.projectDao, RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Project", 0), 1)).first() as Int > 0)
        if (uiState.compareAndSet(value, copy)) {
            break
        }
    }
}
