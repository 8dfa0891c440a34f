/*
 * Packages deferred work as a Runnable. The constructor stores up to three untyped values and a
 * kind. run casts those values to the types that kind expects and performs one callback or side
 * effect. Kinds 0 to 28 each have a branch, and any other kind runs the Callable branch at the
 * end. A value of the wrong type makes a cast throw ClassCastException out of run, and several
 * branches lock objects reached through the receiver.
 */
package app.dispatch2

import analytics.AnalyticsConnector
import analytics.AnalyticsConnectorImpl
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.le.ScanCallback
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.AttachedSurfaceControl
import android.view.SurfaceView
import android.view.View
import audio.AudioEventDispatcher
import ble.BleConnection
import ble.BleScanner
import ble.CallbackStatus
import callbacks.ResultForwarder
import app.ui.compose.DispatchLambda
import capture.HierarchyVisitor
import com.google.android.gms.internal.measurement.R1_2
import com.google.firebase.perf.session.SessionManager
import com.mapbox.common.LifecycleMonitorAndroid
import com.mapbox.common.LifecycleMonitoringState
import com.onesignal.core.activities.PermissionsActivity
import com.onesignal.core.internal.application.impl.n_2
import compat.TransactionFactory
import config.UploadSettings
import configdata.ConfigContainer
import drm.DrmEventDispatcher
import drm.DrmEventListener
import emoji.FontLoader
import errors.ChunkAckException
import fonts.FontMetadataLoader
import fonts.LoadCallbackAdapter
import fonts.MetadataLoader
import format.MediaFormat
import futures.SettableResult
import helpers.FontProviderLookup
import helpers.WorkSpecs
import http.ExecutorCall
import http.HttpResponse
import http.ResponseCallback
import inject.ComponentProvider
import io.sentry.F0_2
import io.sentry.G1_2
import io.sentry.H0_2
import io.sentry.I1_2
import io.sentry.android.replay.ReplayIntegration
import io.sentry.android.replay.g_2
import io.sentry.android.replay.j_2
import io.sentry.android.replay.o_2
import io.sentry.android.replay.util.b_2
import io.sentry.android.replay.viewhierarchy.d_2
import io.sentry.protocol.t_2
import java.io.BufferedWriter
import java.io.IOException
import java.io.StringWriter
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor
import kotlin.jvm.internal.Ref
import listeners.FocusListener
import loading.LoadCallback
import logging.Logger
import media.Assertions
import media.MediaUtil
import messages.SyncState
import messaging.IntentHandler
import org.json.JSONObject
import perf.PerfSession
import playback.EventLambda
import playback.MediaEventDispatcher
import playback.SurfaceTransactions
import proto.GaugeMetric
import proto.NetworkMetric
import proto.PerfMetric
import proto.ProcessState
import proto.TraceMetric
import remoteconfig.PersonalizationLogger
import renderer.PlayerListener
import renderer.ReuseEvaluation
import scheduling.ExecutionListener
import scheduling.WorkProcessor
import scheduling.WorkerWrapper
import source.MediaLoadData
import source.MediaPeriodId
import source.MediaSourceListener
import support.CallbackAdapter
import sync.SyncListener
import tasks.PendingTask
import tasks.TaskSource
import transitions.AnimationInfo
import transitions.Operation
import transitions.TransitionController
import transport.MetricTransport
import upload.Chunk
import upload.ChunkUploader

/**
 * Runnable that carries up to three values and runs the work selected by [kind].
 */
class TaskRunner : Runnable {
    /**
     * Selects the branch that run executes and never changes after construction.
     */
    @JvmField
    val kind: Int

    /**
     * What each of the three slots holds depends on kind. A slot may be null where the branch
     * casts to a nullable type.
     */
    @JvmField
    val receiver: Any?

    @JvmField
    val extra: Any?

    @JvmField
    val arg: Any?

    constructor(receiver: n_2?, extra: Runnable?, arg: n_2?) {
        // This constructor always produces kind 14, whose branch passes receiver, extra and arg to
        // n_2.a in that order.
        kind = 14
        this.receiver = receiver
        this.extra = extra
        this.arg = arg
    }

    /**
     * Parameters arrive as receiver, arg, extra, kind, which differs from the order the fields are
     * declared in, so call sites must follow this parameter list.
     */
    constructor(receiver: Any?, arg: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.receiver = receiver
        this.arg = arg
        this.extra = extra
    }

    /**
     * Dispatches on kind. Each branch reads only the slots it needs and returns nothing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val holder = receiver as AppDispatchHolder
                // Without a root surface control the branch does nothing, and the extra runnable
                // is not run either.
                val rootSurfaceControl: AttachedSurfaceControl? = (arg as SurfaceView).rootSurfaceControl
                if (rootSurfaceControl != null) {
                    // The new sync group is stored on the holder before the root is added.
                    // checkState fails the run if add returns false, before the extra runnable or
                    // the transaction runs.
                    val syncGroup = SyncGroupFactory.create()
                    holder.syncGroup = syncGroup
                    Assertions.checkState(syncGroup.add(rootSurfaceControl, SyncCallback(0)))
                    (extra as Runnable).run()
                    // The transaction is applied on the root's next draw, after the extra runnable
                    // has made its changes.
                    SurfaceTransactions.applyOnDraw(rootSurfaceControl, TransactionFactory.newTransaction())
                }
            }
            1 -> {
                val dispatcher = receiver as AudioEventDispatcher
                val sdkInt = MediaUtil.sdkInt
                val player = (dispatcher.listener as PlayerListener).player
                val collector = player.analyticsCollector
                val eventTime = collector.currentEventTime()
                // Event id 1009 with EventLambda variant 22 carries the format and the reuse
                // evaluation, stamped with the collector's current event time.
                collector.sendEvent(eventTime, 1009,
                    EventLambda(eventTime, arg as MediaFormat?, extra as ReuseEvaluation?, 22))
            }
            2 -> {
                val dispatcher = receiver as DrmEventDispatcher
                // Window index and period id are read from the dispatcher when the runnable runs,
                // not stored in it.
                val windowIndex = dispatcher.windowIndex
                val periodId = dispatcher.periodId
                (arg as DrmEventListener).onDrmError(windowIndex, periodId, extra as Exception?)
            }
            3 -> {
                val uploader = receiver as ChunkUploader
                val chunksSent = arg as Ref.IntRef
                // A null retry delay falls back to 10. The sent count is read from the shared
                // IntRef at run time, so it reflects increments made after this runnable was
                // created.
                val retryDelay: Long? = (uploader.settings as UploadSettings).retryDelay()
                val delay = retryDelay ?: 10L
                val sent = chunksSent.element
                val error = Exception(kotlin.jvm.internal.k_2.l(extra as Chunk?, "Request failed "))
                (uploader.focusListener as FocusListener).onFailure(delay, sent, error)
            }
            4 -> {
                val call = (receiver as CallbackAdapter).call as ExecutorCall
                // Cancellation is checked only when this runs, so a call canceled after its
                // response arrived reports an IOException with message Canceled instead of the
                // response.
                val canceled = call.delegate.isCanceled()
                val callback = arg as ResponseCallback
                if (canceled) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, extra as HttpResponse?)
                }
            }
            5 -> {
                val call = (receiver as CallbackAdapter).call as ExecutorCall
                (arg as ResponseCallback).onFailure(call, extra as Throwable?)
            }
            6 -> {
                // When no listener is set, the state change is dropped.
                val listener = (receiver as R1_2).y as SyncListener?
                listener?.onStateChanged(arg as SyncState?, extra as SyncState?)
            }
            7 -> {
                val listener = (receiver as R1_2).y as SyncListener?
                if (listener != null) {
                    // The error is reported only when a listener is present, with arg as the
                    // state.
                    val error = extra as ChunkAckException?
                    listener.onError(arg as SyncState?, error)
                }
            }
            8 -> {
                val dispatcher = receiver as MediaEventDispatcher
                val windowIndex = dispatcher.windowIndex
                val periodId = dispatcher.periodId as MediaPeriodId?
                (arg as MediaSourceListener).onMediaEvent(windowIndex, periodId, extra as MediaLoadData?)
            }
            9 -> {
                val grantResults = arg as IntArray?
                val activity = extra as PermissionsActivity?
                PermissionsActivity.a(receiver as Array<String>?, grantResults, activity)
            }
            10 -> {
                val dispatcher = receiver as R1_2
                val sdkInt = MediaUtil.sdkInt
                val player = (dispatcher.y as PlayerListener).player
                val collector = player.analyticsCollector
                val eventTime = collector.currentEventTime()
                // Same as kind 1 but with event id 1017 and variant 20, and the player listener is
                // read from the receiver's y value.
                collector.sendEvent(eventTime, 1017,
                    EventLambda(eventTime, arg as MediaFormat?, extra as ReuseEvaluation?, 20))
            }
            11 -> {
                val intent = arg as Intent?
                val completion = extra as TaskSource
                val handler = receiver as IntentHandler
                // The finally block sets a null result on the completion source even when
                // handleIntent throws. The exception still leaves run afterwards.
                try {
                    handler.handleIntent(intent)
                } finally {
                    completion.setResult(null)
                }
            }
            12 -> {
                val fontLoader = receiver as FontLoader
                val callback = arg as LoadCallback
                val executor = extra as ThreadPoolExecutor
                try {
                    // A missing provider raises a RuntimeException, which the catch below handles
                    // like any other failure.
                    val providerResult = FontProviderLookup.findEmojiFontProvider(fontLoader.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = providerResult.loader as FontMetadataLoader
                    // The executor is assigned under the loader's lock before load starts, so the
                    // load callbacks can use it.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = executor
                    }
                    (providerResult.loader as MetadataLoader).load(LoadCallbackAdapter(callback, executor))
                } catch (throwable: Throwable) {
                    // On any failure the callback is told first, and then the executor passed in
                    // is shut down.
                    callback.onFailed(throwable)
                    executor.shutdown()
                }
            }
            13 -> {
                val state = arg as LifecycleMonitoringState?
                val name = extra as String?
                LifecycleMonitorAndroid.c(receiver as Map.Entry<*, *>?, state, name)
            }
            14 -> {
                val runnable = extra as Runnable?
                val second = arg as n_2?
                n_2.a(receiver as n_2?, runnable, second)
            }
            15 -> {
                val processor = receiver as WorkProcessor
                val future: Future<*> = arg as SettableResult
                val worker = extra as WorkerWrapper
                var reschedule = true
                try {
                    // Blocks until the future completes. An interrupt or an exception from the
                    // work keeps reschedule at true.
                    reschedule = future.get() as Boolean
                } catch (e: InterruptedException) {
                    // keeps the default of rescheduling
                } catch (e: ExecutionException) {
                    // keeps the default of rescheduling
                }
                // Removal, logging and listener notification all happen while the processor lock
                // is held.
                synchronized(processor.lock) {
                    val generationalId = WorkSpecs.generationalIdOf(worker.workSpec)
                    val key = generationalId.key
                    // Identity check: a different worker registered under the same key is left in
                    // place.
                    if (processor.getWorker(key) === worker) {
                        processor.removeWorker(key)
                    }
                    Logger.get().debug(WorkProcessor.TAG,
                        WorkProcessor::class.java.simpleName + " " + key + " executed; reschedule = " + reschedule)
                    // Each listener receives the generational id and the reschedule flag while the
                    // lock is still held.
                    for (listener in processor.listeners as ArrayList<ExecutionListener>) {
                        listener.onExecuted(generationalId, reschedule)
                    }
                }
            }
            16 -> {
                val awaitingContainerChanges = receiver as MutableList<Any?>
                val operation = arg as Operation
                // The contains check applies the final state once per operation, even if this
                // runnable is posted more than once.
                if (awaitingContainerChanges.contains(operation)) {
                    awaitingContainerChanges.remove(operation)
                    val view = operation.fragment.view
                    val finalState = operation.finalState
                    com.mapbox.maps.extension.style.sources.a_2.a(view, finalState)
                }
            }
            17 -> {
                val controller = receiver as TransitionController
                val animationInfo = extra as AnimationInfo
                // The view transition is ended on the container before the animation info is
                // marked complete.
                controller.container.endViewTransition(arg as View?)
                animationInfo.complete()
            }
            18 -> {
                val context = arg as Context?
                val session = extra as PerfSession?
                SessionManager.b(receiver as SessionManager?, context, session)
            }
            19 -> {
                val bitmap = receiver as Bitmap
                val recorder = arg as o_2
                val viewHierarchy = extra as d_2
                // The hierarchy is drawn into the source bitmap through a canvas using recorder.K
                // as its matrix. It is then copied to an immutable ARGB_8888 screenshot, so the
                // source can be recycled at the end.
                val canvas = Canvas(bitmap)
                canvas.setMatrix(recorder.K)
                viewHierarchy.a(HierarchyVisitor(recorder, bitmap, canvas, 17))
                val screenshot = bitmap.copy(Bitmap.Config.ARGB_8888, false)
                val replayIntegration: ReplayIntegration? = recorder.z
                if (replayIntegration != null) {
                    val captureStrategy = replayIntegration.H
                    // The screenshot is handed on only when both the replay integration and its H
                    // value are non-null.
                    captureStrategy?.g(screenshot, DispatchLambda(screenshot, 21))
                }
                // The previously stored screenshot is recycled before it is replaced, and L is
                // cleared afterwards.
                recorder.N?.recycle()
                recorder.N = screenshot
                recorder.L.set(false)
                // The source bitmap is recycled last, after the copy no longer depends on it.
                bitmap.recycle()
            }
            20 -> {
                val persister = receiver as b_2
                val recording = arg as F0_2
                val cache = extra as g_2
                val writer = StringWriter()
                // The recording is serialized into an in-memory string, which is passed to the
                // cache together with persister.w.
                persister.x.serializer.A(recording, BufferedWriter(writer))
                cache.i(persister.w, writer.toString())
            }
            21 -> {
                val traceFile = receiver as j_2
                val transaction = arg as G1_2?
                if (transaction == null) {
                    val ids = (extra as H0_2).s
                    val fallback = G1_2(ids.traceId as t_2?, ids.spanId as I1_2?, "default", null, null)
                    fallback.I = "auto"
                    traceFile.j(fallback, "trace.json")
                } else {
                    traceFile.j(transaction, "trace.json")
                }
            }
            22 -> {
                val transport = receiver as MetricTransport
                // Kinds 22, 23 and 24 differ only in which metric setter fills the builder.
                // copyOnWrite runs before the builder's instance is modified, and the builder is
                // enqueued with the process state from extra.
                val builder = PerfMetric.newBuilder()
                builder.copyOnWrite()
                PerfMetric.setTraceMetric(builder.instance as PerfMetric, arg as TraceMetric?)
                transport.enqueue(builder, extra as ProcessState?)
            }
            23 -> {
                val transport = receiver as MetricTransport
                val builder = PerfMetric.newBuilder()
                builder.copyOnWrite()
                PerfMetric.setNetworkMetric(builder.instance as PerfMetric, arg as NetworkMetric?)
                transport.enqueue(builder, extra as ProcessState?)
            }
            24 -> {
                val transport = receiver as MetricTransport
                val builder = PerfMetric.newBuilder()
                builder.copyOnWrite()
                PerfMetric.setGaugeMetric(builder.instance as PerfMetric, arg as GaugeMetric?)
                transport.enqueue(builder, extra as ProcessState?)
            }
            25 -> {
                val logger = receiver as PersonalizationLogger
                val armKey = arg as String?
                val container = extra as ConfigContainer
                val personalization = logger.personalization
                // Each check below returns without logging when it fails: no connector, empty
                // metadata or configs, no entry for the arm key, or an empty choiceId.
                val connector =
                    (personalization.analyticsProvider as ComponentProvider).get() as AnalyticsConnector?
                if (connector != null) {
                    val metadata: JSONObject = container.personalizationMetadata
                    if (metadata.length() >= 1) {
                        val configs: JSONObject = container.configs
                        if (configs.length() >= 1) {
                            val armInfo = metadata.optJSONObject(armKey)
                            if (armInfo != null) {
                                val choiceId = armInfo.optString("choiceId")
                                if (!choiceId.isEmpty()) {
                                    val loggedArms = personalization.loggedArms as MutableMap<Any?, Any?>
                                    // each choice is logged only once per key
                                    synchronized(loggedArms) {
                                        // Check and update share one lock, so a given choice is
                                        // logged once per key. A second run for key k with choice
                                        // c1 returns here, while c2 logs again and replaces c1.
                                        if (choiceId == (personalization.loggedArms as Map<*, *>)[armKey]) {
                                            return
                                        }
                                        (personalization.loggedArms as MutableMap<Any?, Any?>)[armKey] = choiceId
                                    }
                                    val bundle = Bundle()
                                    bundle.putString("arm_key", armKey)
                                    bundle.putString("arm_value", configs.optString(armKey))
                                    bundle.putString("personalization_id", armInfo.optString("personalizationId"))
                                    // armIndex defaults to -1 when absent, and missing strings
                                    // come back empty from optString.
                                    bundle.putInt("arm_index", armInfo.optInt("armIndex", -1))
                                    bundle.putString("group", armInfo.optString("group"))
                                    val connectorImpl = connector as AnalyticsConnectorImpl
                                    // Two events go out under origin fp: the assignment with its
                                    // details, then _fpc carrying only the choice id.
                                    connectorImpl.logEvent("fp", "personalization_assignment", bundle)
                                    val bundle2 = Bundle()
                                    bundle2.putString("_fpid", choiceId)
                                    connectorImpl.logEvent("fp", "_fpc", bundle2)
                                }
                            }
                        }
                    }
                }
            }
            26 -> {
                val scanner = arg as BleScanner
                val filters = extra as List<*>
                val callback = receiver as ScanCallback?
                if (callback != null) {
                    // The scan starts only when a callback is present, and it always uses the
                    // scanner's own settings.
                    scanner.startScan(filters, scanner.scanSettings, callback)
                }
            }
            27 -> {
                val connection = receiver as BleConnection
                val status = extra as CallbackStatus
                val callback = connection.callback
                // A null characteristic throws NullPointerException at the !! before the callback
                // is reached.
                val characteristic = arg as BluetoothGattCharacteristic?
                callback.onWriteResult(connection, characteristic!!, status)
            }
            28 -> {
                val connection = receiver as BleConnection
                val value = arg as ByteArray
                val characteristic = extra as BluetoothGattCharacteristic
                // Read results from this branch always report SUCCESS.
                connection.callback.onReadResult(connection, value, characteristic, CallbackStatus.SUCCESS)
            }
            else -> {
                // Runs for every kind not matched above. The callable's result must be a
                // PendingTask, which is continued on the given executor with a ResultForwarder
                // wrapping completion.
                val callable = receiver as Callable<*>
                val executor = arg as Executor?
                val completion = extra as TaskSource
                try {
                    (callable.call() as PendingTask).continueWith(executor, ResultForwarder(2, completion))
                } catch (e: Exception) {
                    // Any Exception from call, a failed cast of its result included, goes to the
                    // completion source instead of leaving run.
                    completion.setException(e)
                }
            }
        }
    }
}
