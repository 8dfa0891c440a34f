package app.data.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.local.DeviceLogEntry
import app.sync2.PreferenceMapToken
import com.google.gson.Gson
import io.sentry.Sentry
import java.util.concurrent.Callable

/**
 * The device-log read of the DeviceLogs DAO (DaoTask's kind 6): runs [statement] on the DAO's
 * database and reads every row into a DeviceLogEntry, its params parsed from JSON. Made for
 * CoroutinesRoom.createFlow, which calls it again on each change of the table; the statement is
 * released once the task is collected.
 */
internal class DeviceLogsQuery(
    private val dao: LocalDaos,
    private val statement: RoomSQLiteQuery,
) : Callable<List<DeviceLogEntry>> {

    override fun call(): List<DeviceLogEntry> {
        val span = Sentry.getSpan()?.startChild("db.sql.room", "nz.torneren.data.local.dao.DeviceLogsDao")
        val cursor = androidx.room.util.query(dao.database, statement, false, null)
        try {
            // A missing column throws, so the query must select all six columns.
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val timestampIndex = getColumnIndexOrThrow(cursor, "timestamp")
            val tagIndex = getColumnIndexOrThrow(cursor, "tag")
            val serialIndex = getColumnIndexOrThrow(cursor, "serial")
            val messageIndex = getColumnIndexOrThrow(cursor, "message")
            val paramsIndex = getColumnIndexOrThrow(cursor, "params")
            val entries = ArrayList<DeviceLogEntry>(cursor.count)
            while (cursor.moveToNext()) {
                val serial = if (cursor.isNull(serialIndex)) null else cursor.getString(serialIndex)
                // params holds a JSON object of the log line's values.
                @Suppress("UNCHECKED_CAST")
                val params = Gson().fromJson<Any>(cursor.getString(paramsIndex), PreferenceMapToken().type) as Map<String?, Any?>
                entries.add(
                    DeviceLogEntry(
                        cursor.getInt(idIndex),
                        cursor.getLong(timestampIndex),
                        cursor.getString(tagIndex),
                        serial,
                        cursor.getString(messageIndex),
                        params,
                    )
                )
            }
            return entries
        } finally {
            cursor.close()
            span?.finish()
        }
    }

    @Throws(Throwable::class)
    protected fun finalize() {
        statement.release()
    }
}
