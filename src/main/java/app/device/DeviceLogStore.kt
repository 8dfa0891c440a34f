package app.device

import android.content.Context
import app.data.dao.EventDao
import app.data.dao.insertTask
import app.local.DeviceLogEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Keeps the device log: every entry written here is queued and then stored, in the order the
 * queue takes them, as a DeviceLogEntry row through [logDao].
 */
class DeviceLogStore(
    context: Context,
    private val scope: CoroutineScope,
    val logDao: EventDao,
) {
    /** Entries on their way to the database; LogEmitter emits here, collectStrikes stores them. */
    val queue: MutableSharedFlow<LogEntry> = MutableSharedFlow()

    init {
        // Subscribes before init returns, so no entry written after construction is missed.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { collectStrikes() }
    }

    /** Queues one entry; [params] are stored with it, and its "serial" param names the device. */
    fun write(tag: String, message: String, params: Map<String, String> = emptyMap()) {
        scope.launch { LogEmitter(tag, message, params, this@DeviceLogStore).emit() }
    }

    /** Queues one entry marked with the param level=warning. */
    fun warning(tag: String, message: String, params: Map<String, String> = emptyMap()) {
        write(tag, message, params + ("level" to "warning"))
    }

    /** A logger that adds [params] (such as the device serial) to every entry it writes. */
    fun withTag(params: Map<String, String>): DeviceLogger = DeviceLogger(this, params)

    /** Stores one queued entry, stamped with the time it is stored. */
    internal suspend fun LogEntry.dispatch() {
        logDao.insertTask(
            DeviceLogEntry(0, System.currentTimeMillis(), tag ?: "", serial, message, HashMap<String?, Any?>(params))
        )
    }
}
