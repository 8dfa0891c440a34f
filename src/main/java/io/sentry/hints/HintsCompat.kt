/*
 * Supplies one stateless class that implements many callback interfaces with fixed answers or thin
 * forwards, such as codec queries passed to MediaCodecList, version lookups passed to
 * ModuleVersions, an always-empty chunk cursor and an identity time adjuster. The companion adds
 * shared helpers. Its main shared state is a singly linked timeout queue hanging off
 * AsyncTimeout.head and kept in time order: enterTimeout adds nodes, and awaitNextTimeout is
 * polled to take out expired ones. The other helpers run data migrations with deferred clean-ups,
 * load a network time offset once, and convert between bytes, instants, policies and paths.
 */
package io.sentry.hints

import android.content.Context
import android.graphics.Path
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.net.Uri
import android.os.Looper
import android.os.Message
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.ReferenceQueue
import java.time.Instant
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import backoff.BackoffConfig
import binding.ActivityListRecord
import binding.BindingHost
import binding.ListenerFactory
import bits.ShortBits
import calls.ClientCall
import chunks.ChunkCursor
import codec.CodecListSource
import dates.DateParsing
import io.sentry.android.core.CoreCallback
import listeners.ListenerHolder
import loading.LoadTask
import loading.ResponseParser
import measurement.MeasurementClient
import measurement.MeasurementService
import measurement.ResultCallback
import migration.Migration
import migration.MigrationApi
import modules.ModuleVersions
import modules.VersionSource
import options.PolicyOptions
import policy.PolicyParser
import policy.RetryPolicy
import policy.SessionConfig
import records.AvailabilityRecord
import records.CounterRecord
import services.ServiceCallback
import source.DataSourceStream
import tasks.TaskCompletion
import tasks.TaskResult
import tasks.TaskStep
import time.NetworkTime
import timing.TimeAdjuster
import watchdog.AsyncTimeout
import watchdog.WatchdogThread

// Stateless implementations of several callback interfaces, plus shared helpers.
public class HintsCompat() :
    ResponseParser,
    PolicyParser,
    CodecListSource,
    AvailabilityRecord,
    TimeAdjuster,
    LoadTask,
    ChunkCursor,
    ListenerFactory,
    VersionSource,
    ServiceCallback,
    TaskStep,
    ClientCall,
    CoreCallback {

  /**
   * Both casts throw ClassCastException on other types. The transaction is one-way, so this
   * returns without a reply, and any result can only come back through the callback binder written
   * into the parcel.
   */
  override fun accept(client: Any, completion: Any) {
    val taskCompletion = completion as TaskCompletion
    val service = (client as MeasurementClient).getService() as MeasurementService
    val callback = ResultCallback(null, taskCompletion)
    val parcel = service.obtainData()
    parcel.writeStrongBinder(callback)
    service.transactOneway(parcel, 67)
  }

  override fun getCodecInfoAt(index: Int): MediaCodecInfo {
    return MediaCodecList.getCodecInfoAt(index)
  }

  override fun adjustTime(time: Long): Long {
    return time
  }

  /**
   * The cursor is always empty: next() returns false, so there is never a current chunk, and both
   * time getters throw.
   */
  override fun getStartTime(): Long {
    throw NoSuchElementException()
  }

  override fun getEndTime(): Long {
    throw NoSuchElementException()
  }

  /**
   * Only the exact pair feature "secure-playback" with mime "video/avc" gives true, and the
   * capabilities are never read. A null feature or mime type gives false.
   */
  override fun isFeatureSupported(
      feature: String?,
      mimeType: String?,
      capabilities: MediaCodecInfo.CodecCapabilities?,
  ): Boolean {
    return "secure-playback" == feature && "video/avc" == mimeType
  }

  /**
   * This is double-checked loading. loaderLock lets only one caller load at a time. valueLock is
   * held only for the short flag check and the publish, so readers of the offset are not blocked
   * during the slow loadOffsetMs call.
   */
  @Throws(IOException::class)
  override fun load() {
    synchronized(NetworkTime.loaderLock) {
      val valueLock = NetworkTime.valueLock
      synchronized(valueLock) {
        if (NetworkTime.isInitialized) {
          return
        }
      }
      // If this throws IOException, isInitialized stays false and the next load() call tries
      // again.
      val offsetMs = NetworkTime.loadOffsetMs()
      synchronized(valueLock) {
        NetworkTime.offsetMs = offsetMs
        NetworkTime.isInitialized = true
      }
    }
  }

  override fun getRemoteVersion(name: String, flag: Boolean, context: Context): Int {
    return ModuleVersions.queryRemoteVersion(name, flag, context)
  }

  /**
   * Records that are already done are skipped. Message.obtain takes a pooled message, so every
   * field that is used is set here before the dispatch.
   */
  override fun handle(record: CounterRecord) {
    if (!record.isDone()) {
      val target = record.target
      val message = Message.obtain()
      message.what = 2
      message.obj = record.payload
      message.arg1 = 0
      target.dispatcher.dispatch(message)
    }
  }

  override fun isFeatureRequired(
      feature: String?,
      capabilities: MediaCodecInfo.CodecCapabilities?,
  ): Boolean {
    return false
  }

  override fun getCodecCount(): Int {
    return MediaCodecList.getCodecCount()
  }

  override fun getLocalVersion(context: Context, name: String): Int {
    return ModuleVersions.queryLocalVersion(context, name)
  }

  override fun cancel() {}

  /**
   * Only the first line of the stream is read. An empty stream makes readLine return null, and
   * that null is passed on unchanged.
   */
  @Throws(IOException::class)
  override fun parse(uri: Uri, input: DataSourceStream): Any {
    return DateParsing.parseDateTime(BufferedReader(InputStreamReader(input)).readLine())
  }

  override fun hasExplicitSecureDecoders(): Boolean {
    return false
  }

  override fun next(): Boolean {
    return false
  }

  override fun create(
      binding: BindingHost,
      fieldId: Int,
      queue: ReferenceQueue<BindingHost>,
  ): ActivityListRecord {
    // The listener is cast without a check, so a holder whose listener is not an
    // ActivityListRecord throws ClassCastException.
    return ListenerHolder(binding, fieldId, queue).listener as ActivityListRecord
  }

  override fun fromJson(options: PolicyOptions, json: JSONObject): RetryPolicy {
    return createRetryPolicy(options)
  }

  override fun then(task: TaskResult): Any? {
    return null
  }

  companion object {
    /**
     * Two separate instances are kept. The class holds no state, so they behave the same.
     */
    @JvmField
    val INSTANCE: HintsCompat = HintsCompat()
    @JvmField
    val alternateInstance: HintsCompat = HintsCompat()

    /**
     * A thread with no looper has a null myLooper and gets false.
     */
    @JvmStatic
    fun isMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    @JvmStatic
    fun enterTimeout(t: AsyncTimeout, timeoutNanos: Long, hasDeadline: Boolean) {
        if (AsyncTimeout.head == null) {
            AsyncTimeout.head = AsyncTimeout()
            WatchdogThread("Okio Watchdog").also { it.isDaemon = true }.start()
        }

        val now = System.nanoTime()
        if (timeoutNanos != 0L && hasDeadline) {
            // Compute the earliest event; either timeout or deadline. Because nanoTime can wrap around,
            // Math.min() is undefined for absolute values, but meaningful for relative ones.
            t.timeoutAt = now + Math.min(timeoutNanos, t.deadlineNanoTime() - now)
        } else if (timeoutNanos != 0L) {
            t.timeoutAt = now + timeoutNanos
        } else if (hasDeadline) {
            t.timeoutAt = t.deadlineNanoTime()
        } else {
            // A call with neither a timeout nor a deadline is rejected, because the node would
            // never expire.
            throw AssertionError()
        }

        // Insert the node in sorted order.
        val remainingNanos = t.timeoutAt - now
        var prev = AsyncTimeout.head
        while (true) {
            if (prev!!.next == null || remainingNanos < prev.next!!.timeoutAt - now) {
                t.next = prev.next
                prev.next = t
                if (prev == AsyncTimeout.head) {
                    AsyncTimeout.condition.signal() // Wake up the watchdog when inserting at the front.
                }
                break
            }
            prev = prev.next
        }
    }

    /**
     * Applies every migration through [api], then runs all collected clean-ups. The first clean-up
     * failure is rethrown with later ones attached as suppressed exceptions.
     */
    @JvmStatic
    suspend fun <T> invokeAllSuspend(
        migrations: List<Migration<T>>,
        api: MigrationApi<T>,
    ) {
        // Clean-ups are collected during the update but run only after updateData returns. If
        // updateData throws, none of them run.
        val cleanUps = ArrayList<suspend () -> Unit>()
        api.updateData { startingData ->
            migrations.fold(startingData) { data, migration ->
                if (migration.shouldMigrate(data)) {
                    cleanUps.add { migration.cleanUp() }
                    migration.migrate(data)
                } else {
                    data
                }
            }
        }
        var cleanUpFailure: Throwable? = null
        // Every clean-up runs even after an earlier one fails, so one failure does not skip the
        // rest.
        cleanUps.forEach { cleanUp ->
            try {
                cleanUp()
            } catch (exception: Throwable) {
                if (cleanUpFailure == null) {
                    cleanUpFailure = exception
                } else {
                    cleanUpFailure!!.addSuppressed(exception)
                }
            }
        }
        cleanUpFailure?.let { throw it }
    }

    /**
     * Combines the first two bytes into a short value.
     */
    @JvmStatic
    fun readLeShort(owner: HintsCompat, b: ByteArray): Short {
        // b needs at least two elements. The low eight bits come from b[0] masked to 0..255, and
        // b[1] is masked and then passed through ShortBits.toHighByte.
        return ((b[0].toInt() and 0xff) or
            ShortBits.toHighByte((b[1].toInt() and 0xff).toShort()).toInt()).toShort()
    }

    /**
     * The return value has three meanings: the head sentinel means the queue stayed empty for the
     * whole idle timeout, null means the caller should check again, and a node means that node has
     * expired and has been removed.
     */
    @JvmStatic
    @Throws(InterruptedException::class)
    fun awaitNextTimeout(): AsyncTimeout? {
        // Get the next eligible node.
        val node = AsyncTimeout.head!!.next

        if (node == null) {
            // The queue is empty. Wait for something to be enqueued.
            val startNanos = System.nanoTime()
            AsyncTimeout.condition.await(AsyncTimeout.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            // Both checks are needed: a node may have arrived during the wait, or the wait may
            // have woken early.
            return if (AsyncTimeout.head!!.next == null && System.nanoTime() - startNanos >= AsyncTimeout.IDLE_TIMEOUT_NANOS) {
                AsyncTimeout.head // The idle timeout elapsed.
            } else {
                null // The situation has changed.
            }
        }

        val waitNanos = node.timeoutAt - System.nanoTime()

        // The head of the queue hasn't timed out yet. Await that.
        if (waitNanos > 0) {
            AsyncTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS)
            return null
        }

        // The head of the queue has timed out. Remove it.
        val removedNode = AsyncTimeout.head!!
        removedNode.next = node.next
        node.next = null
        node.state = 2
        return node
    }

    /**
     * Builds the default policy, valid for one hour from now.
     */
    @JvmStatic
    fun createRetryPolicy(options: PolicyOptions): RetryPolicy {
        val stored = SessionConfig(8)
        val backoff = BackoffConfig(true, false, false)
        // 60*60*1000 = 3,600,000 ms, so the deadline is exactly one hour after the current
        // wall-clock time.
        val deadline = System.currentTimeMillis() + 60L * 60L * 1000L
        return RetryPolicy(deadline, stored, backoff, 10.0, 1.2, 60)
    }

    /**
     * Converts the provided instant to epoch seconds.
     */
    @JvmStatic
    fun toEpochSeconds(instant: Instant?): Long? {
        // A null instant gives null and not an exception. fromEpochSeconds below reverses this,
        // with sub-second precision lost.
        return instant?.epochSecond
    }

    /**
     * The path holds one straight segment, from the start point to the end point.
     */
    @JvmStatic
    fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
        return Path().apply {
            moveTo(startX, startY)
            lineTo(endX, endY)
        }
    }

    /**
     * Converts epoch seconds into an [Instant].
     */
    @JvmStatic
    fun fromEpochSeconds(epochSeconds: Long?): Instant? {
        return epochSeconds?.let { Instant.ofEpochSecond(it) }
    }

    /**
     * Converts four little-endian bytes represented as numbers into an integer value.
     */
    @JvmStatic
    fun readLeInt(bytes: List<Number>): Int {
        // toByte keeps only the low eight bits and the mask makes them unsigned, so 200 stays 200
        // and 300 becomes 44. The list needs at least four elements, and any beyond four are
        // ignored.
        val b1 = bytes[0].toByte().toInt() and 0xff
        val b2 = bytes[1].toByte().toInt() and 0xff
        val b3 = bytes[2].toByte().toInt() and 0xff
        val b4 = bytes[3].toByte().toInt() and 0xff
        // Example: [0x78, 0x56, 0x34, 0x12] gives 0x12345678. A high byte of 0x80 or more gives a
        // negative Int.
        return (b4 shl 24) or (b3 shl 16) or (b2 shl 8) or b1
    }
  }
}
