/*
 * Runs one database, work-query, analytics or crash-report operation, chosen by an integer kind,
 * as a Callable so an executor can run it. call() switches on kind, casts owner to the DAO or host
 * that operation needs and argument to its input, and returns Unit, a list, a lookup result, a
 * Task or null depending on the branch. Room writes share one shape: a child Sentry span named
 * after the DAO, an explicit transaction, and span status OK only after the write commits. Cursor
 * reads close their cursor in finally. finalize releases the RoomSQLiteQuery that kind 6 keeps for
 * its reads.
 */
package app.data.dao

import app.internal.Appender
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import app.crash.CrashFiles
import app.crash.CrashReportCleaner
import app.crash.CrashlyticsCore
import app.crash.ReportStore
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import app.events.AppEventSink
import app.events.ConsentSettings
import app.events.EventRequest
import app.events.EventResult
import app.events.FocusChangeListener
import app.events.MeasurementHost
import app.local.DeviceLogEntry
import app.local.LocalNorleBex
import app.local.LocalGasChange
import app.local.LocalGather
import app.local.LocalGroup
import app.local.LocalLureChange
import app.local.LocalProject
import app.local.LocalStrike
import app.local.LocalStrikeChange
import app.local.LocalTrap
import app.local.LocalTrapChange
import app.local.LocalTrapLocationChange
import app.local.User
import app.settings.AccountRepository
import app.support.SuccessCallback
import app.support.WorkInfoQuery
import app.support.WorkSpec
import app.support.WrapperHolder
import app.sync2.PreferenceMapToken
import app.ui.common.ComposeUiUtils
import app.util.NullChecks
import app.util.ScreenContentUtils
import app.work.Constraints
import app.work.Data
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.Gson
import io.sentry.ISpan
import io.sentry.Sentry
import io.sentry.SpanStatus
import android.util.Log
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executor

// Each kind selects one DAO or SDK operation; owner and argument are cast to what that kind needs.
class DaoTask(val kind: Int, val owner: Any?, val argument: Any?) : Callable<Any?> {

    // Child span of the current Sentry span for a Room DAO call, or null when no span is active.
    private fun startAndBindTracingSpan(description: String): ISpan? =
        Sentry.getSpan()?.startChild("db.sql.room", description)

    /**
     * Reads every row of the query in argument, against the database of owner (a WorkInfoQuery),
     * into WorkSpec objects, timed under a child Sentry span when one is active. It walks the
     * cursor twice. The first pass gives each id an entry in two maps, which are handed to the
     * query owner. The second pass builds the specs. Unlike the DAO writes, this span is never
     * given a status.
     */
    private fun queryRawWorkInfos(): MutableList<WorkSpec> {
        val span = Sentry.getSpan()?.let {
            it.startChild("db.sql.room", "androidx.work.impl.model.RawWorkInfoDao")
        }
        val query = owner as WorkInfoQuery
        // owner supplies only the database; argument decides the SQL and any values bound into it.
        val cursor = androidx.room.util.query(
            query.database as RoomDatabase,
            argument as SupportSQLiteQuery,
            true,
            null
        )
        return try {
            // getColumnIndex returns -1 for a column the query did not select, and every read
            // below checks that first. A projection with only id and state still yields WorkSpecs,
            // with zeros, false and nulls in the other fields.
            val columnIndex = getColumnIndex(cursor, "id")
            val columnIndex2 = getColumnIndex(cursor, "state")
            val columnIndex3 = getColumnIndex(cursor, "output")
            val columnIndex4 = getColumnIndex(cursor, "initial_delay")
            val columnIndex5 = getColumnIndex(cursor, "interval_duration")
            val columnIndex6 = getColumnIndex(cursor, "flex_duration")
            val columnIndex7 = getColumnIndex(cursor, "run_attempt_count")
            val columnIndex8 = getColumnIndex(cursor, "backoff_policy")
            val columnIndex9 = getColumnIndex(cursor, "backoff_delay_duration")
            val columnIndex10 = getColumnIndex(cursor, "last_enqueue_time")
            val columnIndex11 = getColumnIndex(cursor, "period_count")
            val columnIndex12 = getColumnIndex(cursor, "generation")
            val columnIndex13 = getColumnIndex(cursor, "next_schedule_time_override")
            val columnIndex14 = getColumnIndex(cursor, "stop_reason")
            val columnIndex15 = getColumnIndex(cursor, "required_network_type")
            val columnIndex16 = getColumnIndex(cursor, "requires_charging")
            val columnIndex17 = getColumnIndex(cursor, "requires_device_idle")
            val columnIndex18 = getColumnIndex(
                cursor,
                "requires_battery_not_low"
            )
            val columnIndex19 = getColumnIndex(cursor, "requires_storage_not_low")
            val columnIndex20 = getColumnIndex(
                cursor,
                "trigger_content_update_delay"
            )
            val columnIndex21 = getColumnIndex(cursor, "trigger_max_content_delay")
            val columnIndex22 = getColumnIndex(cursor, "content_uri_triggers")
            // Both maps are keyed by the id column. The first goes to setWorkSpecTags and the
            // second to setWorkSpecProgress, and each WorkSpec later takes its lists from them by
            // the same id.
            val hashMap = HashMap<String, ArrayList<String>>()
            val hashMap2 = HashMap<String, ArrayList<String>>()
            // First pass: an existing list is looked up before a new one is made, so a repeated id
            // keeps the list already stored. For ids a, b, a, each map ends with two keys.
            while (cursor.moveToNext()) {
                var arrayList = hashMap[cursor.getString(columnIndex)]
                if (arrayList == null) {
                    arrayList = ArrayList()
                }
                hashMap[cursor.getString(columnIndex)] = arrayList
                var arrayList2 = hashMap2[cursor.getString(columnIndex)]
                if (arrayList2 == null) {
                    arrayList2 = ArrayList()
                }
                hashMap2[cursor.getString(columnIndex)] = arrayList2
            }
            // Rewinds to before the first row so the second moveToNext loop starts again at row 0;
            // without it the second loop would see no rows.
            cursor.moveToPosition(-1)
            // The WorkSpecs built below receive the same list objects handed over here, not copies
            // of them.
            query.setWorkSpecTags(hashMap)
            query.setWorkSpecProgress(hashMap2)
            // Pre-sized from the cursor's row count, which equals the number of specs returned.
            val arrayList3 = ArrayList<WorkSpec>(cursor.count)
            while (cursor.moveToNext()) {
                // A missing id column or an SQL NULL id both give a null id.
                val string = cursor.takeIf { columnIndex != -1 && !it.isNull(columnIndex) }
                    ?.getString(columnIndex)
                // state is stored as an integer and mapped back through toWorkState; a missing
                // column gives null, not a default state.
                val workState =
                    if (columnIndex2 == -1) null else ComposeUiUtils.toWorkState(
                        cursor.getInt(
                            columnIndex2
                        )
                    )
                val fromByteArray =
                    if (columnIndex3 == -1) null else Data
                        .fromByteArray(
                            cursor.takeIf { !it.isNull(columnIndex3) }
                                ?.getBlob(columnIndex3)
                        )
                val j = if (columnIndex4 == -1) 0L else cursor.getLong(columnIndex4)
                val j2 = if (columnIndex5 == -1) 0L else cursor.getLong(columnIndex5)
                val j3 = if (columnIndex6 == -1) 0L else cursor.getLong(columnIndex6)
                val i = if (columnIndex7 == -1) 0 else cursor.getInt(columnIndex7)
                // This value is the backoff policy read from backoff_policy and converted by
                // toBackoffPolicy; when the column is absent it is 0.
                val requiredNetworkType = if (columnIndex8 == -1) 0 else
                    ComposeUiUtils.toBackoffPolicy(cursor.getInt(columnIndex8))
                val j4 = if (columnIndex9 == -1) 0L else cursor.getLong(columnIndex9)
                val j5 = if (columnIndex10 == -1) 0L else cursor.getLong(columnIndex10)
                val i2 = if (columnIndex11 == -1) 0 else cursor.getInt(columnIndex11)
                val i3 = if (columnIndex12 == -1) 0 else cursor.getInt(columnIndex12)
                val j6 = if (columnIndex13 == -1) 0L else cursor.getLong(columnIndex13)
                val i4 = if (columnIndex14 == -1) 0 else cursor.getInt(columnIndex14)
                // This holds the required network type converted by toNetworkType, defaulting to 0
                // when the column is absent.
                val workState2 =
                    if (columnIndex15 == -1) 0 else ComposeUiUtils.toNetworkType(
                        cursor.getInt(
                            columnIndex15
                        )
                    )
                // SQLite has no boolean type, so the four requires_* flags are integers in which
                // any non-zero value means true.
                val takeUnless =
                    if (columnIndex16 == -1) false else cursor.getInt(columnIndex16) != 0
                val takeUnless2 =
                    if (columnIndex17 == -1) false else cursor.getInt(columnIndex17) != 0
                val takeUnless3 =
                    if (columnIndex18 == -1) false else cursor.getInt(columnIndex18) != 0
                val takeUnless4 =
                    if (columnIndex19 == -1) false else cursor.getInt(columnIndex19) != 0
                val j7 = if (columnIndex20 == -1) 0L else cursor.getLong(columnIndex20)
                val j8 = if (columnIndex21 == -1) 0L else cursor.getLong(columnIndex21)
                // content_uri_triggers is a blob decoded by deserializeTriggers. An SQL NULL is
                // passed in as null, while a missing column skips decoding entirely.
                val workTriggerArr = if (columnIndex22 == -1) null else ComposeUiUtils
                    .deserializeTriggers(
                        cursor.takeIf { !it.isNull(columnIndex22) }
                            ?.getBlob(columnIndex22)
                    )
                // Argument order must match the WorkSpec and Constraints constructors. The run
                // attempt count comes before the backoff policy, and the network type, four flags,
                // two trigger delays and trigger set all go into Constraints.
                val workSpec = WorkSpec(
                    string, workState, fromByteArray, j, j2, j3,
                    Constraints(
                        workState2, takeUnless, takeUnless2, takeUnless3, takeUnless4,
                        j7, j8, workTriggerArr
                    ), i, requiredNetworkType, j4, j5, i2, i3,
                    j6, i4,
                    hashMap[cursor.getString(
                        columnIndex
                    )] ?: ArrayList(),
                    hashMap2[cursor.getString(columnIndex)]
                        ?: ArrayList()
                )
                arrayList3.add(workSpec)
            }
            // The list is the value of try and so of the method; finally still runs before it is
            // returned.
            arrayList3
        } finally {
            // Closing in finally releases the cursor on normal exit and also when a cast or column
            // read throws.
            cursor.close()
            span?.finish()
        }
    }

    /**
     * Dispatches on kind, and each branch casts owner and argument itself, so a mismatched pair
     * fails with ClassCastException inside that branch. Kinds 0 to 18 are Room writes and reads,
     * 19 reads work specs, and 20 to 22 use the event store and measurement host. Kinds 23 and 24
     * handle crash reports and sessions. Every other value, negatives included, goes to the report
     * cleaner.
     */
    override fun call(): Any? {
        return when (kind) {
            0 -> {
                // Insert shape shared by the write branches: begin the transaction, insert, mark
                // it successful, then endTransaction in finally. If insert throws,
                // setTransactionSuccessful is skipped, so endTransaction rolls the write back and
                // the span is finished without the OK status.
                val callTracingSpan = startAndBindTracingSpan("nz.torneren.data.local.dao.ChangesDao")
                val daoImpl = owner as ChangeDao
                val roomDatabase = daoImpl.database
                roomDatabase.beginTransaction()
                try {
                    // Inserts a LocalTrapChange through gasChangeAdapter.
                    daoImpl.gasChangeAdapter.insert(argument as LocalTrapChange)
                    roomDatabase.setTransactionSuccessful()
                    callTracingSpan?.setStatus(SpanStatus.OK)
                    // Unit is the branch value, so a caller of kind 0 gets Unit back, not a row
                    // id.
                    Unit
                } finally {
                    roomDatabase.endTransaction()
                    callTracingSpan?.finish()
                }
            }
            1 -> {
                val callTracingSpan = startAndBindTracingSpan("nz.torneren.data.local.dao.ChangesDao")
                val daoImpl = owner as ChangeDao
                val roomDatabase = daoImpl.database
                roomDatabase.beginTransaction()
                try {
                    // Same transaction shape as kind 0, inserting a LocalTrapLocationChange
                    // through lureChangeAdapter.
                    daoImpl.lureChangeAdapter.insert(argument as LocalTrapLocationChange)
                    roomDatabase.setTransactionSuccessful()
                    callTracingSpan?.setStatus(SpanStatus.OK)
                    Unit
                } finally {
                    roomDatabase.endTransaction()
                    callTracingSpan?.finish()
                }
            }
            2 -> {
                val callTracingSpan = startAndBindTracingSpan("nz.torneren.data.local.dao.ChangesDao")
                val daoImpl = owner as ChangeDao
                val roomDatabase = daoImpl.database
                roomDatabase.beginTransaction()
                try {
                    // Inserts a LocalStrikeChange through trapChangeAdapter, in the same
                    // transaction shape.
                    daoImpl.trapChangeAdapter.insert(argument as LocalStrikeChange)
                    roomDatabase.setTransactionSuccessful()
                    callTracingSpan?.setStatus(SpanStatus.OK)
                    Unit
                } finally {
                    roomDatabase.endTransaction()
                    callTracingSpan?.finish()
                }
            }
            3 -> {
                // owner is a DaoProvider here, and the span carries a different DAO name from
                // kinds 0 to 2.
                val callTracingSpan = startAndBindTracingSpan("nz.torneren.data.local.dao.NorleBexDao")
                val daoImpl = owner as DaoProvider
                val roomDatabase = daoImpl.database
                roomDatabase.beginTransaction()
                try {
                    // Inserts a LocalNorleBex through gasChangeProvider.
                    daoImpl.gasChangeProvider.insert(argument as LocalNorleBex)
                    roomDatabase.setTransactionSuccessful()
                    callTracingSpan?.setStatus(SpanStatus.OK)
                    Unit
                } finally {
                    roomDatabase.endTransaction()
                    callTracingSpan?.finish()
                }
            }
            4 -> {
                val callTracingSpan = startAndBindTracingSpan("nz.torneren.data.local.dao.NorleBexDao")
                val daoImpl = owner as DaoProvider
                // Delete-by-key shape: a shared statement is acquired from trapDao and its first
                // parameter is bound to the key in argument. It is executed inside a transaction,
                // then released in the outer finally so it goes back to trapDao even when
                // execution throws.
                val sharedDelete = daoImpl.trapDao.acquire()
                val roomDatabase = daoImpl.database
                val delete = sharedDelete
                // Index 1 is the first placeholder; argument must be a String or the cast throws.
                delete.bindString(1, argument as String)
                try {
                    roomDatabase.beginTransaction()
                    try {
                        // executeUpdateDelete returns the number of rows removed, for example 1
                        // when one row has this key and 0 when none does; the branch itself then
                        // evaluates to Unit.
                        val updateHits = delete.executeUpdateDelete()
                        roomDatabase.setTransactionSuccessful()
                        callTracingSpan?.setStatus(SpanStatus.OK)
                        updateHits
                    } finally {
                        roomDatabase.endTransaction()
                        callTracingSpan?.finish()
                    }
                } finally {
                    // Pairs with the acquire above, and runs after endTransaction because the
                    // outer finally wraps the inner one.
                    daoImpl.trapDao.release(delete)
                }
                Unit
            }
            5 -> {
                val callTracingSpan = startAndBindTracingSpan("nz.torneren.data.local.dao.DeviceLogsDao")
                val daoImpl = owner as LocalDaos
                val roomDatabase = daoImpl.database
                roomDatabase.beginTransaction()
                try {
                    // Inserts a DeviceLogEntry through changeProvider.
                    daoImpl.changeProvider.insert(argument as DeviceLogEntry)
                    roomDatabase.setTransactionSuccessful()
                    callTracingSpan?.setStatus(SpanStatus.OK)
                    Unit
                } finally {
                    roomDatabase.endTransaction()
                    callTracingSpan?.finish()
                }
            }
            6 -> {
                val callTracingSpan = startAndBindTracingSpan("nz.torneren.data.local.dao.DeviceLogsDao")
                val daoImpl = owner as LocalDaos
                // This branch does not release the query object; finalize does that for kind 6.
                // Until then the query keeps its bindings, so call can run it again.
                val sql = argument as RoomSQLiteQuery
                val roomDatabase = daoImpl.database
                val cursor =
                    androidx.room.util.query(roomDatabase, sql, false, null)
                try {
                    // getColumnIndexOrThrow throws when a column is absent, so this read needs all
                    // six columns, unlike the work-spec read.
                    val columnIndexOrThrow = getColumnIndexOrThrow(cursor, "id")
                    val columnIndexOrThrow2 = getColumnIndexOrThrow(cursor, "timestamp")
                    val columnIndexOrThrow3 = getColumnIndexOrThrow(cursor, "tag")
                    val columnIndexOrThrow4 = getColumnIndexOrThrow(cursor, "serial")
                    val columnIndexOrThrow5 = getColumnIndexOrThrow(cursor, "message")
                    val columnIndexOrThrow6 = getColumnIndexOrThrow(cursor, "params")
                    val arrayList = ArrayList<DeviceLogEntry>(cursor.count)
                    while (cursor.moveToNext()) {
                        val i = cursor.getInt(columnIndexOrThrow)
                        val j = cursor.getLong(columnIndexOrThrow2)
                        val string = cursor.getString(columnIndexOrThrow3)
                        // serial is the only column checked for SQL NULL; the others are read
                        // directly.
                        val string2 = cursor.takeIf { !it.isNull(columnIndexOrThrow4) }
                            ?.getString(columnIndexOrThrow4)
                        val string3 = cursor.getString(columnIndexOrThrow5)
                        val string4 = cursor.getString(columnIndexOrThrow6)
                        // params holds JSON text, parsed into a map using the type from
                        // PreferenceMapToken, with a new Gson created for each row. Malformed JSON
                        // makes the whole read throw, and the cursor is still closed in finally.
                        val fromJson = Gson()
                            .fromJson<Any>(string4, PreferenceMapToken().type) as Map<String?, Any?>
                        arrayList.add(
                            DeviceLogEntry(
                                i,
                                j,
                                string,
                                string2,
                                string3,
                                fromJson
                            )
                        )
                    }
                    // Returns the entries in cursor order; a query with no rows gives an empty
                    // list.
                    arrayList
                } finally {
                    cursor.close()
                    callTracingSpan?.finish()
                }
            }
            7 -> {
                val callTracingSpan = startAndBindTracingSpan("nz.torneren.data.local.dao.EventDao")
                val daoImpl = owner as EventDaoImpl
                val roomDatabase = daoImpl.database
                roomDatabase.beginTransaction()
                try {
                    // Inserts a LocalStrike through strikeInsertAdapter, in the shared transaction
                    // shape.
                    daoImpl.strikeInsertAdapter.insert(argument as LocalStrike)
                    roomDatabase.setTransactionSuccessful()
                    callTracingSpan?.setStatus(SpanStatus.OK)
                    Unit
                } finally {
                    roomDatabase.endTransaction()
                    callTracingSpan?.finish()
                }
            }
            8 -> {
                val callTracingSpan = startAndBindTracingSpan("nz.torneren.data.local.dao.EventDao")
                val daoImpl = owner as EventDaoImpl
                val roomDatabase = daoImpl.database
                roomDatabase.beginTransaction()
                try {
                    // Inserts a LocalGasChange through gasChangeInsertAdapter.
                    daoImpl.gasChangeInsertAdapter.insert(argument as LocalGasChange)
                    roomDatabase.setTransactionSuccessful()
                    callTracingSpan?.setStatus(SpanStatus.OK)
                    Unit
                } finally {
                    roomDatabase.endTransaction()
                    callTracingSpan?.finish()
                }
            }
            9 -> {
                val callTracingSpan = startAndBindTracingSpan("nz.torneren.data.local.dao.EventDao")
                val daoImpl = owner as EventDaoImpl
                val roomDatabase = daoImpl.database
                roomDatabase.beginTransaction()
                try {
                    // Inserts a LocalLureChange through lureChangeInsertAdapter.
                    daoImpl.lureChangeInsertAdapter.insert(argument as LocalLureChange)
                    roomDatabase.setTransactionSuccessful()
                    callTracingSpan?.setStatus(SpanStatus.OK)
                    Unit
                } finally {
                    roomDatabase.endTransaction()
                    callTracingSpan?.finish()
                }
            }
            10 -> {
                val callTracingSpan = startAndBindTracingSpan("nz.torneren.data.local.dao.GatherDao")
                // owner is a StrikeDao, whose insertAdapter takes a LocalGather.
                val daoImpl = owner as StrikeDao
                val roomDatabase = daoImpl.database
                roomDatabase.beginTransaction()
                try {
                    daoImpl.insertAdapter.insert(argument as LocalGather)
                    roomDatabase.setTransactionSuccessful()
                    callTracingSpan?.setStatus(SpanStatus.OK)
                    Unit
                } finally {
                    roomDatabase.endTransaction()
                    callTracingSpan?.finish()
                }
            }
            11 -> {
                val callTracingSpan = startAndBindTracingSpan("nz.torneren.data.local.dao.GatherDao")
                val daoImpl = owner as StrikeDao
                // Same delete-by-key shape as kind 4, with deleteAdapter as the source of the
                // shared statement.
                val sharedDelete = daoImpl.deleteAdapter.acquire()
                val roomDatabase = daoImpl.database
                val delete = sharedDelete
                delete.bindString(1, argument as String)
                try {
                    roomDatabase.beginTransaction()
                    try {
                        val updateHits = delete.executeUpdateDelete()
                        roomDatabase.setTransactionSuccessful()
                        callTracingSpan?.setStatus(SpanStatus.OK)
                        updateHits
                    } finally {
                        roomDatabase.endTransaction()
                        callTracingSpan?.finish()
                    }
                } finally {
                    daoImpl.deleteAdapter.release(delete)
                }
                Unit
            }
            12 -> {
                val callTracingSpan = startAndBindTracingSpan("nz.torneren.data.local.dao.GroupDao")
                val daoImpl = owner as GroupDao
                val roomDatabase = daoImpl.database
                roomDatabase.beginTransaction()
                try {
                    // Inserts a LocalGroup through the field named gatherDao.
                    daoImpl.gatherDao.insert(argument as LocalGroup)
                    roomDatabase.setTransactionSuccessful()
                    callTracingSpan?.setStatus(SpanStatus.OK)
                    Unit
                } finally {
                    roomDatabase.endTransaction()
                    callTracingSpan?.finish()
                }
            }
            13 -> {
                val callTracingSpan = startAndBindTracingSpan("nz.torneren.data.local.dao.GroupDao")
                // The SQL is built at run time because the number of ids varies;
                // appendPlaceholders adds one ? per id, comma-separated. For ids ["g1", "g2"] the
                // text becomes DELETE FROM `Group` WHERE id NOT IN (?,?), which deletes every
                // group whose id is neither. Group is backquoted because GROUP is an SQL keyword.
                val sb = Appender.newStringBuilder("DELETE FROM `Group` WHERE id NOT IN (")
                val ids = argument as List<*>
                appendPlaceholders(sb, ids.size)
                sb.append(")")
                val sql = sb.toString()
                val daoImpl = owner as GroupDao
                val roomDatabase = daoImpl.database
                // The statement is compiled and bound before the transaction begins.
                val delete = roomDatabase.compileStatement(sql)
                var _bindArgIndex = 1
                for (_item in ids) {
                    // Bind indexes start at 1 and advance once per id, matching the placeholder
                    // order. Each id must be a String; any other element type throws
                    // ClassCastException before the delete runs.
                    val _tmpArg0: String = _item as String
                    delete.bindString(_bindArgIndex, _tmpArg0)
                    _bindArgIndex++
                }
                val roomDatabase2 = daoImpl.database
                roomDatabase2.beginTransaction()
                try {
                    // Removes every Group row whose id is not in the list, inside one transaction.
                    val updateHits = delete.executeUpdateDelete()
                    roomDatabase2.setTransactionSuccessful()
                    callTracingSpan?.setStatus(SpanStatus.OK)
                    updateHits
                } finally {
                    roomDatabase2.endTransaction()
                    callTracingSpan?.finish()
                }
                Unit
            }
            14 -> {
                val callTracingSpan = startAndBindTracingSpan("nz.torneren.data.local.dao.ProjectDao")
                // Same keep-only-listed delete as kind 13, on the Project table with a
                // TrapRelationLoader owner; Project is not a keyword and needs no backquotes.
                val sb = Appender.newStringBuilder("DELETE FROM Project WHERE id NOT IN (")
                val ids = argument as List<*>
                appendPlaceholders(sb, ids.size)
                sb.append(")")
                val sql = sb.toString()
                val daoImpl = owner as TrapRelationLoader
                val roomDatabase = daoImpl.database
                val delete = roomDatabase.compileStatement(sql)
                var _bindArgIndex = 1
                for (_item in ids) {
                    val _tmpArg0: String = _item as String
                    delete.bindString(_bindArgIndex, _tmpArg0)
                    _bindArgIndex++
                }
                val roomDatabase2 = daoImpl.database
                roomDatabase2.beginTransaction()
                try {
                    val updateHits = delete.executeUpdateDelete()
                    roomDatabase2.setTransactionSuccessful()
                    callTracingSpan?.setStatus(SpanStatus.OK)
                    updateHits
                } finally {
                    roomDatabase2.endTransaction()
                    callTracingSpan?.finish()
                }
                Unit
            }
            15 -> {
                val callTracingSpan = startAndBindTracingSpan("nz.torneren.data.local.dao.ProjectDao")
                val daoImpl = owner as TrapRelationLoader
                val roomDatabase = daoImpl.database
                roomDatabase.beginTransaction()
                try {
                    // Inserts a LocalProject through the field named groupDao.
                    daoImpl.groupDao.insert(argument as LocalProject)
                    roomDatabase.setTransactionSuccessful()
                    callTracingSpan?.setStatus(SpanStatus.OK)
                    Unit
                } finally {
                    roomDatabase.endTransaction()
                    callTracingSpan?.finish()
                }
            }
            16 -> {
                val callTracingSpan = startAndBindTracingSpan("nz.torneren.data.local.dao.ProjectDao")
                val daoImpl = owner as TrapRelationLoader
                // Delete-by-key as in kind 4, using trapDao of a TrapRelationLoader as the
                // statement source.
                val sharedDelete = daoImpl.trapDao.acquire()
                val roomDatabase = daoImpl.database
                val delete = sharedDelete
                delete.bindString(1, argument as String)
                try {
                    roomDatabase.beginTransaction()
                    try {
                        val updateHits = delete.executeUpdateDelete()
                        roomDatabase.setTransactionSuccessful()
                        callTracingSpan?.setStatus(SpanStatus.OK)
                        updateHits
                    } finally {
                        roomDatabase.endTransaction()
                        callTracingSpan?.finish()
                    }
                } finally {
                    daoImpl.trapDao.release(delete)
                }
                Unit
            }
            17 -> {
                val callTracingSpan = startAndBindTracingSpan("nz.torneren.data.local.dao.TrapDao")
                val daoImpl = owner as TrapDao
                val roomDatabase = daoImpl.database
                roomDatabase.beginTransaction()
                try {
                    // Inserts a LocalTrap through __insertAdapter.
                    daoImpl.__insertAdapter.insert(argument as LocalTrap)
                    roomDatabase.setTransactionSuccessful()
                    callTracingSpan?.setStatus(SpanStatus.OK)
                    Unit
                } finally {
                    roomDatabase.endTransaction()
                    callTracingSpan?.finish()
                }
            }
            18 -> {
                val callTracingSpan = startAndBindTracingSpan("nz.torneren.data.local.dao.UserDao")
                val daoImpl = owner as UserDao
                val roomDatabase = daoImpl.database
                roomDatabase.beginTransaction()
                try {
                    // Inserts a User through the insertAdapter of UserDao.
                    daoImpl.insertAdapter.insert(argument as User)
                    roomDatabase.setTransactionSuccessful()
                    callTracingSpan?.setStatus(SpanStatus.OK)
                    Unit
                } finally {
                    roomDatabase.endTransaction()
                    callTracingSpan?.finish()
                }
            }
            // Returns the MutableList<WorkSpec> built by queryRawWorkInfos.
            19 -> queryRawWorkInfos()
            20 -> {
                val daoImpl = owner as AppEventSink
                // ensureOpen is called before the store is used. lookup then runs with the appId
                // from the EventRequest, and its result is wrapped in an EventResult.
                daoImpl.store.ensureOpen()
                EventResult(daoImpl.store.lookup((argument as EventRequest).appId))
            }
            21 -> {
                val daoImpl = owner as AppEventSink
                daoImpl.store.ensureOpen()
                val db = daoImpl.store.database
                // The availability check runs on the database before the query. argument is the
                // SQL text itself, and the query result is returned unchanged.
                MeasurementHost.checkAvailable(db)
                db.query(argument as String)
            }
            22 -> {
                val req = argument as EventRequest
                val appId = req.appId
                // The appId is validated before any settings lookup, so an invalid id fails here.
                NullChecks.requireValid(appId)
                val daoImpl = owner as MeasurementHost
                val consent = daoImpl.settingsFor(appId)
                val requiredTypes = FocusChangeListener.ANALYTICS_STORAGE
                // Two consents must both grant analytics storage: the stored settings for this
                // app, and the settings parsed from the request's source string. If either denies
                // it, a warning is logged and null is returned in place of the id.
                if (consent.isGranted(requiredTypes) && ConsentSettings.fromString(100, req.source).isGranted(requiredTypes)) {
                    // Reached only when both checks pass; the id comes from the instance for this
                    // request.
                    daoImpl.instanceIdFor(req).getId()
                } else {
                    daoImpl.logger().warnings.warn("Analytics storage consent denied. Returning null app instance id")
                    null
                }
            }
            23 -> {
                val dataCollectionEnabled = argument as Boolean
                val wrapper = owner as WrapperHolder
                // When collection is off, cached reports are deleted instead of sent. First go
                // marker files in the files directory that pass MARKER_FILE_FILTER, then every
                // file in the reports, priority reports and native reports directories.
                if (!dataCollectionEnabled) {
                    if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
                    }
                    val core = wrapper.core as CrashlyticsCore
                    val markerFilter = CrashlyticsCore.MARKER_FILE_FILTER
                    for (file in CrashFiles.toList((core.fileStore.filesDir as File).listFiles(markerFilter)) as List<File>) {
                        file.delete()
                    }
                    val core2 = wrapper.core as CrashlyticsCore
                    val crashFiles = (core2.reportCoordinator.store as ReportStore).fileStore
                    ReportStore.deleteFiles(CrashFiles.toList((crashFiles.reportsDir as File).listFiles()))
                    ReportStore.deleteFiles(CrashFiles.toList((crashFiles.priorityReportsDir as File).listFiles()))
                    ReportStore.deleteFiles(CrashFiles.toList((crashFiles.nativeReportsDir as File).listFiles()))
                    // trySetResult completes reportsHandled and does not throw if it was already
                    // completed by an earlier run.
                    core2.reportsHandled.trySetResult(null)
                    // The branch value is the Task returned by forResult(null).
                    ScreenContentUtils.forResult(null as Any?)
                } else {
                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
                    }
                    // When collection is on, explicit approval is granted and sending continues
                    // once wrapper.task succeeds.
                    val collectionArbiter = (wrapper.core as CrashlyticsCore).collectionArbiter
                    val enabled = dataCollectionEnabled
                    if (!enabled) {
                        throw IllegalStateException("An invalid data collection token was used.")
                    } else {
                        (collectionArbiter.explicitApproval as TaskCompletionSource<Any?>).trySetResult(null)
                        // The continuation and the chained task both run on the core worker's
                        // executor. SuccessCallback receives this DaoTask with that executor, and
                        // the branch value is the Task from onSuccessTask.
                        val executor = (wrapper.core as CrashlyticsCore).worker.executor as Executor

                        val cont = SuccessCallback(this, executor)
                        (wrapper.task as Task<Any?>).onSuccessTask(executor, cont)
                    }
                }
            }
            24 -> {
                // openSession is called with deferred fixed to false and the user id from
                // argument; the branch returns null whatever openSession does.
                val deferred = false
                val core = owner as CrashlyticsCore
                val userId = argument as String
                CrashlyticsCore.openSession(core, userId, deferred)
                null
            }
            else -> CrashReportCleaner.runBackgroundTask(owner as CrashReportCleaner, argument as AccountRepository)
        }
    }

    /**
     * Runs when the task is garbage-collected. For kind 6 it releases the RoomSQLiteQuery passed
     * as argument, which call leaves unreleased; other kinds hold nothing to release here. The
     * annotation lets finalize declare Throwable, as Java's Object.finalize does.
     */
    @kotlin.jvm.Throws(Throwable::class)
    protected fun finalize() {
        when (kind) {
            6 -> (argument as RoomSQLiteQuery).release()
            else -> {}
        }
    }
}
