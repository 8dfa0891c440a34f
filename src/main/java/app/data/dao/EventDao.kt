package app.data.dao

import androidx.room.withTransaction
import app.local.DeviceLogEntry

/**
 * The device-log DAO (DeviceLogsDao): Room's implementation of it is [LocalDaos], which
 * LocalTrapDatabase.getDeviceLogDao() returns and the device log store is built with.
 */
typealias EventDao = LocalDaos

/**
 * Inserts one device log entry in a transaction; an id of 0 lets SQLite assign the row id.
 */
internal suspend fun EventDao.insertTask(entry: DeviceLogEntry) {
    database.withTransaction { changeProvider.insert(entry) }
}
