/*
 * Runs a DAO task built with selector 0 on the device-log DAO inside a Room transaction,
 * suspending until it completes.
 */
package app.about

import androidx.room.CoroutinesRoom
import app.data.dao.DaoTask2

class DeviceLogCollectorJob(val viewModel: DeviceLogsViewModel) {

    suspend operator fun invoke() {
        val deviceLogEntryDao = viewModel.deviceLogsDao
        val task = DaoTask2(deviceLogEntryDao, 0)
        CoroutinesRoom.execute(deviceLogEntryDao.database, true, task)
    }
}
