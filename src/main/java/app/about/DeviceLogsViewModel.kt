/*
 * Exposes the device log table as a Room-observed Flow, oldest entries first by timestamp, which
 * re-emits whenever the DeviceLogEntry table changes.
 */
package app.about

import androidx.lifecycle.ViewModel
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.dao.DeviceLogsQuery
import app.data.dao.LocalDaos
import app.local.DeviceLogEntry
import kotlinx.coroutines.flow.Flow

class DeviceLogsViewModel(
    val deviceLogsDao: LocalDaos
) : ViewModel() {
    internal val logs: Flow<List<DeviceLogEntry>>

    init {
        // The query has no bind arguments, hence a count of zero.
        val statement = RoomSQLiteQuery.Companion.acquire("SELECT * FROM DeviceLogEntry ORDER BY timestamp ASC", 0)
        val db = deviceLogsDao.database
        val task = DeviceLogsQuery(deviceLogsDao, statement)
        // Passing false means each re-query runs without a wrapping transaction.
        logs = CoroutinesRoom.Companion.createFlow(db, false, arrayOf<String>("DeviceLogEntry"), task)
    }
}
