/*
 * Bundles several unrelated roles, and which one an instance plays depends on the constructor that
 * built it. The roles are a framed request/response transport, a device-operation runner, a reader
 * that scans a streamed HTTP body for JSON update messages, and a crash-report directory layout.
 * All fields are typed Any? and are cast inside each method, so a method only works on an instance
 * built by the constructor that fills the fields it reads. In the transport role, sendFrames
 * numbers outgoing frames and registers them in a 256-slot table through startTransaction, and
 * handleEvent later removes and completes the entry whose number comes back. The Mutex in random
 * guards that shared table.
 */
package app.session

import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Handler
import android.util.Log
import ble.CodedException
import ble.MessageException
import bluetooth.PendingRequest
import com.mapbox.maps.extension.style.sources.a_2
import config.CacheClient
import config.FetchHandler
import config.Task
import config.UpdateListener
import counter.SequenceCounter
import device.DeviceManager
import errors.TransactionException
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.util.Random
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicMarkableReference
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import logging.Logs
import metadata.ConnectionFlag
import model.ServiceConfig
import no.nordicsemi.android.ble.z_2
import org.json.JSONException
import org.json.JSONObject
import persistence.Operation
import process.Helpers
import rollout.SwitchCounter
import storage.LocalStore
import transport.Frame
import transport.TransportExceptionHandler
import app.traps2.TrapRepository
import util.Hashing
import worker.BackgroundWorker

// The meaning of each field depends on the constructor that was used.
class SessionHub {
    /**
     * Holds the slot-table Mutex in the transport role, a Random in the update role, the
     * native-reports directory in the directory role, and a read-only flow view in the device
     * role.
     */
    @JvmField
    val random: Any?

    @JvmField
    val scheduler: Any?

    @JvmField
    val connection: Any?

    @JvmField
    val listener: Any?

    @JvmField
    val counter: Any?

    @JvmField
    var host: Any?

    @JvmField
    val store: Any?

    fun startThread(sequence: Int, checksum: Long) {
        // A sequence of zero stops the attempts: every registered listener gets onError and no
        // task is scheduled.
        if (sequence == 0) {
            CodedException("Unable to fetch the latest version of the template.")
            notifyListeners()
            return
        }
        // Retry after a random delay of up to three seconds
        val nextInt = (random as Random).nextInt(4)
        (scheduler as ScheduledExecutorService).schedule(
            Task(
                this,
                sequence,
                checksum
            ),
            nextInt.toLong(),
            TimeUnit.SECONDS
        )
    }

    // Dispatches every incoming response to the transaction waiting for its sequence number.
    private suspend fun handleEvent() {
        (listener as ReceiveChannel<ByteArray>).consumeEach { byteData ->
            if (byteData.size < 8) throw IllegalArgumentException("Failed to parse mcumgr header from bytes; too short - length=" + byteData.size)
            // Byte 6 of the header holds the number that sendFrames wrote. Masking with 0xff keeps
            // it in 0..255 to match the 256 slots, so a raw byte of -1 reads as slot 255.
            val sequenceNumber: Int = byteData[6].toInt() and 0xff
            // Passing null empties the slot, so a duplicate or late response for the same number
            // finds nothing and is dropped.
            val transaction = startTransaction(sequenceNumber, null)
            // Cancels the pending timeout job so it cannot also report a failure for this
            // transaction.
            transaction?.second?.cancel()
            // Report receipt to the calling thread (if it exists)
            val activeCallback = transaction?.first
            if (activeCallback != null) {
                // With a Handler the callback runs on that handler's thread; without one it runs
                // directly on the consuming coroutine.
                val handle = host as Handler?
                if (handle == null) {
                    activeCallback.onResponse(byteData)
                } else {
                    handle.post { activeCallback.onResponse(byteData) }
                }
            }
        }
    }

    // Numbers every outgoing frame, registers its transaction and writes it to the device.
    private suspend fun sendFrames() {
        (store as ReceiveChannel<Frame>).consumeEach { frame ->
            val sequenceCounter = counter as SequenceCounter
            // The counter wraps from 255 to 0, so at most 256 numbers are in use at once; the
            // frame after number 255 gets 0.
            val sequence = sequenceCounter.value
            sequenceCounter.value = if (sequence == 255) 0 else sequence + 1
            // Overwrites byte 6 of the caller's buffer in place, so any value already there is
            // lost.
            frame.data[6] = (sequence and 0xff).toByte()
            // Once frame.timeout has passed, the job empties the slot and fails the request, but
            // only if no response has emptied it first.
            val timeout = (connection as CoroutineScope).launch {
                delay(frame.timeout)
                startTransaction(sequence, null)?.first?.onFailure(
                    TransactionException("Transaction $sequence has timed out", 1)
                )
            }
            val request = frame.request
            // If a number is reused while its earlier transaction is still pending after a
            // wrap-around, the older entry comes back here.
            val previous = startTransaction(sequence, Pair(request, timeout))
            // The replaced transaction loses its timeout and is failed as overwritten, so no
            // request is left without an outcome.
            previous?.second?.cancel()
            val overwritten = previous?.first
            if (overwritten != null) {
                val callbackHandler = host as Handler?
                val error = TransactionException("Transaction $sequence has been overwritten", 1)
                if (callbackHandler == null) {
                    overwritten.onFailure(error)
                } else {
                    callbackHandler.post { overwritten.onFailure(error) }
                }
            }
            val sender = frame.request
            val handler = host as Handler?
            val data = frame.data
            // The same write calls run either inline or posted to the handler, using the
            // transport's characteristic and manager from the frame's request.
            if (handler == null) {
                val transport = sender.transport
                val bytes = data
                val write = z_2(transport.characteristic, bytes, bytes?.size ?: 0)
                write.g(transport.manager)
                write.r = z_2.y
                write.a()
            } else {
                handler.post {
                    val transport = sender.transport
                    val write = z_2(transport.characteristic, data, data.size)
                    write.g(transport.manager)
                    write.r = z_2.y
                    write.a()
                }
            }
        }
    }

    // Stores the transaction for the sequence number and returns the one it replaces.
    suspend fun startTransaction(
        sequence: Int,
        transaction: Pair<PendingRequest?, Job?>?
    ): Pair<PendingRequest?, Job?>? {
        (random as Mutex).withLock {
            // The array has 256 entries, so any sequence outside 0..255 throws an index exception.
            val slots = scheduler as Array<Pair<PendingRequest?, Job?>?>
            // Reading and replacing happen under the same lock, so the timeout, response and send
            // paths never interleave on one slot.
            val previous = slots[sequence]
            slots[sequence] = transaction
            return previous
        }
    }

    /**
     * Runs one operation at a time behind the device manager's mutex and cancels it after five
     * minutes.
     */
    suspend fun runDeviceOperation(address: String, value: String) {
        val deviceManager = connection as DeviceManager
        try {
            deviceManager.mutex.withLock {
                try {
                    withTimeout(5.minutes) {
                        deviceManager.perform(address, value)
                    }
                } finally {
                    // Clears the active request while the lock is still held, even when the
                    // operation times out or throws.
                    deviceManager.activeRequest = null
                }
            }
        } finally {
            // Runs after the lock is released and on every exit path, including cancellation while
            // waiting for the lock.
            deviceManager.onRequestFinished()
            (listener as TrapRepository).refresh()
        }
    }

    /**
     * Device role: the shared flow sits in scheduler, and random holds its read-only view.
     */
    constructor(
        context: Context,
        deviceManager: DeviceManager,
        srvServiceConfig: BluetoothManager?,
        trapsRepository: TrapRepository,
        manager2: LocalStore?
    ) {
        host = context
        connection = deviceManager
        store = srvServiceConfig
        listener = trapsRepository
        counter = manager2
        scheduler = MutableSharedFlow<Any?>()
        random = scheduler.asSharedFlow()
    }

    /**
     * Update role: the set of update listeners is kept in host and the single retry listener in
     * counter.
     */
    constructor(
        connection: HttpURLConnection?,
        sharedPreferencesManager: FetchHandler?,
        executor: CacheClient?,
        set: Set<UpdateListener>,
        str: UpdateListener?,
        scheduledExecutorService: ScheduledExecutorService?
    ) {
        this.connection = connection
        store = sharedPreferencesManager
        listener = executor
        host = set
        counter = str
        scheduler = scheduledExecutorService
        random = Random()
    }

    /**
     * Directory role: builds a root directory from the process name, with five subdirectories
     * created at once.
     */
    constructor(context: Context) {
        val details = Helpers.instance.processDetails(context) as ServiceConfig
        val processName: String = details.processName
        host = processName
        connection = context.getFilesDir()
        var str: String
        // An empty process name selects a fixed root name. A name longer than 40 characters is
        // hashed. Any other name has every character outside letters, digits and dots replaced, so
        // "app:remote" becomes "app_remote".
        if (processName.isEmpty()) {
            str = ".com.google.firebase.crashlytics.files.v1"
        } else {
            val sb: StringBuilder = StringBuilder(".crashlytics.v3")
            sb.append(File.separator)
            sb.append(if (processName.length > 40) Hashing.sha1(
                processName
            ) else processName.replace("[^a-zA-Z0-9.]".toRegex(), "_"))
            str = sb.toString()
        }
        // The root lives under the app's files directory, and each subdirectory below is resolved
        // against it after it is created.
        val file = File((connection as File?) as File, str)
        store = file
        ensureDirectory(file)
        val file2 = File((store as File?) as File, "open-sessions")
        listener = file2
        ensureDirectory(file2)
        val file3 = File((store as File?) as File, "reports")
        counter = file3
        ensureDirectory(file3)
        val file4 = File((store as File?) as File, "priority-reports")
        scheduler = file4
        ensureDirectory(file4)
        val file5 = File((store as File?) as File, "native-reports")
        random = file5
        ensureDirectory(file5)
    }

    /**
     * Starts with two flags that differ only in their boolean, a counter initialised to 1, and an
     * empty unmarked reference.
     */
    constructor(context: String, manager: SessionHub, srvServiceConfig: BackgroundWorker) {
        listener = ConnectionFlag(this, false)
        counter = ConnectionFlag(this, true)
        scheduler = SwitchCounter(1)
        random = AtomicMarkableReference<Any?>(null, false)
        host = context
        connection = Operation(manager)
        store = srvServiceConfig
    }

    /**
     * Transport role: both channels buffer 256 items, so senders suspend when a channel is full.
     */
    constructor(handler: Handler?) {
        host = handler
        connection = CoroutineScope(EmptyCoroutineContext)
        store = Channel<Frame>(256)
        listener = Channel<ByteArray>(256)
        counter = SequenceCounter()
        scheduler = arrayOfNulls<Pair<PendingRequest?, Job?>>(256)
        random = Mutex()
        // The response loop runs as a child while the send loop runs in the parent body, so both
        // consume their channels concurrently.
        connection.launch(TransportExceptionHandler(this)) {
            launch { handleEvent() }
            sendFrames()
        }
    }

    /**
     * Does nothing without a connection. An IOException is logged and not rethrown, and the
     * connection is always disconnected.
     */
    fun callbackForMethod() {
        val h: HttpURLConnection = connection as HttpURLConnection? ?: return
        try {
            val inputStream: InputStream = h.inputStream
            readUpdates(inputStream)
            inputStream.close()
        } catch (ex: IOException) {
            Log.d("FirebaseRemoteConfig", "Stream was cancelled due to an exception. Retrying the connection...", ex)
        } finally {
            h.disconnect()
        }
    }

    /**
     * Locks the same monitor that readUpdates uses for its empty-set check.
     */
    @Synchronized
    fun notifyListeners() {
        val iterator = (host as Set<UpdateListener>).iterator()
        while (iterator.hasNext()) {
            iterator.next().onError()
        }
    }

    companion object {

        @JvmStatic
        @Synchronized
        fun ensureDirectory(file: File) {
            // An existing directory is kept. A plain file with the same name is deleted and
            // replaced by a directory.
            if (file.exists()) {
                if (file.isDirectory) {
                    return
                }
                val d: String = "Unexpected non-directory file: $file; deleting file and creating new directory."
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", d, null)
                }
                file.delete()
            }
            // A failed mkdirs is only logged, so callers may go on with a missing directory.
            if (!file.mkdirs()) {
                Logs.warn("FirebaseCrashlytics", "Could not create Crashlytics-specific directory: $file", null)
            }
        }

        @JvmStatic
        fun deleteRecursively(file: File): Boolean {
            // listFiles returns null for a plain file, which is then deleted directly. The
            // children's results are ignored, and only the top-level delete decides the return
            // value.
            val files = file.listFiles()
            if (files != null) {
                for (file2 in files) deleteRecursively(file2)
            }
            return file.delete()
        }

        @JvmStatic
        fun toList(os: Array<Any?>?): List<Any?> {
            // Null gives an empty list; otherwise asList returns a list backed by the same array.
            return if (os == null) emptyList() else os.asList()
        }
    }

    fun deleteLegacyFiles(dirName: String) {
        // Resolved against the files directory; the log line appears only when the whole tree was
        // removed.
        val file: File = File((connection as File?) as File, dirName)
        if (file.exists() && deleteRecursively(file)) {
            val d: String = "Deleted previous Crashlytics file system: " + file.path
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", d, null)
            }
        }
    }

    fun getSessionFile(dirName: String, fileName: String): File {
        // Creates the directory under open-sessions if needed, ignoring the result, but does not
        // create the file itself.
        val file2 = File(listener as File, dirName)
        file2.mkdirs()
        return File(file2, fileName)
    }

    @Throws(IOException::class)
    fun readUpdates(inputStream: InputStream) {

        // Read the stream line by line and look for valid {}'s
        val bufferedReader: BufferedReader = BufferedReader(InputStreamReader(inputStream, "utf-8"))
        // Text builds up across lines through a_2.k until a line containing a closing brace
        // triggers an attempt to parse it.
        var pointer = ""
        while (true) {
            val line = bufferedReader.readLine() ?: break
            pointer = a_2.k(pointer, line)
            if (line.contains("}")) {

                // Keeps the span from the first '{' to the last '}', so x{"a":1}y becomes {"a":1}.
                // Without a valid pair, the buffered text is discarded.
                val firstIndex = pointer.indexOf('{')
                val lastIndex = pointer.lastIndexOf('}')

                // Extract out the JSON string, if any...
                pointer = if (firstIndex >= 0 && lastIndex >= 0 && firstIndex < lastIndex) {
                    pointer.substring(firstIndex, lastIndex + 1)
                } else ""

                if (pointer.isNotEmpty()) {
                    try {

                        // Try and create a JSONObject from the current string. If this succeeds
                        // then we have a valid JSONObject and can try and parse out the details.
                        val parser = JSONObject(pointer)
                        // A true featureDisabled flag calls the retry listener's onError and stops
                        // reading the stream.
                        if (parser.has("featureDisabled") && parser.getBoolean("featureDisabled")) {
                            val retryListener = counter as UpdateListener
                            CodedException("The server is temporarily unavailable. Try again in a few minutes.")
                            retryListener.onError()
                            break
                        }

                        // Check for an empty listener set.
                        val empty = synchronized(this) { (host as Set<*>).isEmpty() }
                        // Stops reading once no listeners remain.
                        if (empty) break

                        if (parser.has("latestTemplateVersionNumber")) {
                            // A missing stored version counts as 0. Only a strictly newer version
                            // schedules a fetch: with 12 stored and 13 received, startThread runs
                            // with 3.
                            val backendVersion = (store as FetchHandler).metadata.preferences.getLong("last_template_version", 0L)
                            val listenerTemplateVersion = parser.getLong("latestTemplateVersionNumber")
                            if (listenerTemplateVersion > backendVersion) {
                                startThread(3, listenerTemplateVersion)
                            }
                        }
                    } catch (e: JSONException) {

                        // Probably an exception caused by mal-formed JSON in the stream we're
                        // trying to parse.
                        MessageException("Unable to parse config update message.", e.cause)
                        // Malformed JSON notifies every listener, but the loop keeps reading later
                        // lines.
                        notifyListeners()
                        Logs.warn(
                            "FirebaseRemoteConfig",
                            "Unable to parse latest config update message.",
                            e
                        )
                    }
                    // Clears the buffer after each parse attempt so the next message starts fresh.
                    pointer = ""
                }
            }
        }

        // Close all streams
        bufferedReader.close()
        inputStream.close()

    }
}
