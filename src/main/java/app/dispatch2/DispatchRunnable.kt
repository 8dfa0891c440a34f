/*
 * Holds a single Runnable that turns a stored integer into one of many unrelated deferred actions,
 * so one class can be posted to handlers and executors instead of many small lambdas. The
 * constructor captures a kind code and two untyped arguments, and run() casts them to the types
 * that kind expects before doing the work. Nothing is shared between kinds and nothing is computed
 * before run() is called. A kind paired with arguments of the wrong types fails with a
 * ClassCastException at run time, and only a few of the casts accept null.
 */
package app.dispatch2

import app.input.InputSession
import app.trap2.AddTrapViewModel
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Surface
import androidx.profileinstaller.ProfileInstallerInitializer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.measurement.R1_2
import com.google.firebase.messaging.FirebaseMessaging
import com.mapbox.bindgen.Expected
import com.mapbox.common.BatteryMonitorObserver
import com.mapbox.common.LifecycleMonitorAndroid
import com.mapbox.common.LifecycleState
import com.mapbox.common.MovementInfo
import com.mapbox.common.MovementModeObserver
import com.mapbox.common.battery.AndroidBatteryMonitor
import com.mapbox.common.movement.AndroidMovementMonitor
import com.mapbox.maps.MapView
import com.mapbox.maps.renderer.MapboxRenderer
import com.mapbox.maps.renderer.RendererError
import com.mapbox.maps.renderer.RendererSetupErrorListener
import com.mapbox.maps.renderer.egl.EGLCore
import java.util.HashSet
import java.util.LinkedList
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import activity.BackDispatcher
import activity.HostActivity
import analytics.TextEvent
import analytics.ValueEvent
import analytics.VideoSizeEvent
import audio.AudioEventTask
import audio.AudioRenderer
import audio.AudioTrackConfig
import callback.StateConsumer
import device.DeviceSession
import drm.SessionReference
import events.EventSource
import executor.SerialExecutor
import extractor.SeekMap
import extractor.UnseekableMap
import holder.ValueHolder
import logging.Logging
import logs.LogWriter
import media.Format
import media.VideoSize
import observers.DispatcherObserver
import perf.PreferencesHolder
import player.ComponentListener
import profile.Handlers
import profile.ProfileTask
import runtime.TransportImpl
import runtime.TransportRuntime
import session.SessionCallback
import session.SessionState
import sessionevents.SessionEvent
import sink.SinkListener
import source.ProgressiveSource
import stream.StreamConnection
import tasks.CompletionSource
import tokens.TokenFetcher
import trapdata.Trap
import transport.TransportSender
import transportapi.Priority
import upload.ChunkUploader
import video.SurfaceOwner
import kotlin.jvm.internal.Ref

/**
 * Runs one of several deferred callbacks; [kind] selects which one, [target] and [value] are its captured arguments.
 */
class DispatchRunnable(val kind: Int, val target: Any?, val value: Any?) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Kinds 0 to 28 each have their own branch. Any other value, negative numbers included,
        // falls through to the last branch.
        when (kind) {
            0 -> {
                // The activity and the bitmap are both cast as nullable, so either may be null
                // when they reach showBitmap.
                val activity = target as PermissionRequester?
                val bitmap = value as Bitmap?
                PermissionRequester.showBitmap(activity, bitmap)
            }

            1 -> {
                // The listener must be a ComponentListener, and its player supplies the analytics
                // sink that receives the event.
                val session = target as InputSession
                val value2 = session.listener as ComponentListener
                val router = value2.player.analytics
                val deviceId = router.currentEventTime()
                // The same event time is passed to sendEvent and also stored in the TextEvent, so
                // both carry one timestamp.
                router.sendEvent(deviceId, 1012, TextEvent(deviceId, value as String?, 18))
            }

            2 -> {
                val adapter = target as SinkListener
                val owner = (adapter.renderer as AudioRenderer).eventDispatcher
                // When no handler is set, safe-call skips the post, so the audio event is dropped
                // without any error.
                val handler = owner.handler as Handler?
                handler?.post(AudioEventTask(owner, value as AudioTrackConfig?, 1))
            }

            3 -> {
                val helper = target as TransportSender
                // Every exception from choosing the transport or from the upload is swallowed. The
                // latch below is therefore counted down on all paths, and a thread waiting on it
                // is never left blocked.
                try {
                    val sender = helper.transport
                    val priority = Priority.HIGHEST
                    if (sender is TransportImpl) {
                        val transportName = sender.transportContext.withPriority(priority)
                        val runtime = TransportRuntime.getInstance()
                        runtime.uploader.upload(transportName, 1)
                    } else {
                        // The check on the joined tag with level 5 (warn) means the message is
                        // built and written only when warnings are enabled for that tag.
                        val tag = "TRuntime.".plus("ForcedSender")
                        if (Log.isLoggable(tag, 5)) {
                            Logging.warn(tag, "Expected instance of `TransportImpl`, got `" + sender + "`.")
                        }
                    }
                } catch (ignored: Exception) {
                }
                // Count-down is the last step, so any thread waiting on the latch resumes only
                // after the upload has been requested or skipped.
                val transportFactory = value as CountDownLatch
                transportFactory.countDown()
            }

            4 -> {
                // The listener set and the error are passed on unchanged. All the work happens in
                // the static helper.
                val listeners = target as HashSet<*>?
                val errorListener = value as RendererError?
                EGLCore.a(listeners, errorListener)
            }

            5 -> {
                val pending = target as LinkedList<*>?
                val listener = value as RendererSetupErrorListener?
                EGLCore.b(pending, listener)
            }

            6 -> {
                val node = target as SessionReference
                val manager = node.manager
                // The session is acquired only while at least one prepare call is outstanding and
                // the reference has not been released. Otherwise the branch does nothing.
                if (manager.prepareCallsCount != 0 && !node.isReleased) {
                    // If the manager has no playback looper, the not-null assertion throws a
                    // NullPointerException.
                    val adapterLatest = manager.playbackLooper!!
                    // The reference keeps the acquired session and is added to the manager's
                    // pre-acquired queue, so the manager can find it again later.
                    val requestSeq = manager.acquireSession(adapterLatest, node.eventDispatcher, value as Format?, false)
                    node.session = requestSeq
                    val queue = manager.preacquiredReferences
                    queue.add(node)
                }
            }

            7 -> {
                // Kinds 7 and 8 send a failure or a byte payload to the same connection. Both
                // values may be null.
                val connection = target as StreamConnection
                val amplitude = value as Throwable?
                connection.onFailure(amplitude)
            }

            8 -> {
                val connection = target as StreamConnection
                val client = value as ByteArray?
                connection.onBytes(client)
            }

            9 -> {
                val connectMsg = target as ChunkUploader
                // The count arrives wrapped in an IntRef, and its current element is read at the
                // moment this runs.
                val result = value as Ref.IntRef
                val tripId = result.element
                // The holder's value must be a DeviceSession, which supplies both the logger tag
                // and the device name for the message.
                val bugReportConfig = (connectMsg.callbackHolder as ValueHolder).value as DeviceSession
                val tag = bugReportConfig.logger
                LogWriter.write(
                    tag,
                    "C20MFLT",
                    "Sent " + tripId + " chunks to Memfault Cloud for " + bugReportConfig.deviceName
                )
            }

            10 -> {
                val killListener = target as R1_2
                // If the field is null, the state change is skipped.
                val innerKillListener = killListener.y as SessionCallback?
                innerKillListener?.onStateChanged(value as SessionState?)
            }

            11 -> {
                val jobRunner = target as R1_2
                // Same lookup as kind 10, but an event is forwarded instead of a state, and a null
                // field skips it.
                val callback = jobRunner.y as SessionCallback?
                callback?.onEvent(value as SessionEvent?)
            }

            12 -> {
                val service = target as ProgressiveSource
                val it = service.icyHeaders
                val candidate = value as SeekMap
                // -9223372036854775807L stands for an unknown duration
                val duration = if (it == null) candidate else UnseekableMap(-9223372036854775807L)
                // The map from the value is used only when there are no icy headers. With headers,
                // an unseekable map replaces it.
                service.seekMap = duration
                // The duration always comes from the map passed in, even when an unseekable map
                // was stored above.
                service.durationUs = candidate.duration()
                // The source counts as live only when its length is unknown and the map's duration
                // is the unknown marker. For example, unknown length plus an unknown duration
                // gives true, while a known length gives false whatever the duration.
                val startedFromRestart = !service.isLengthKnown && candidate.duration() == -9223372036854775807L
                service.isLive = startedFromRestart
                // A live source gets data type 7 and any other source gets 1.
                service.dataType = if (service.isLive) 7 else 1
                // A prepared source reports the new duration, seekability and live flag to its
                // listener. An unprepared one tries to finish preparing instead.
                if (service.prepared) {
                    service.listener.onSourceInfoChanged(service.durationUs, candidate.isSeekable(), service.isLive)
                } else {
                    service.maybeFinishPrepare()
                }
            }

            13 -> {
                val _jobService = target as JobInfoSchedulerService
                // False as the second argument tells the job scheduler not to reschedule this job.
                _jobService.jobFinished(value as JobParameters?, false)
            }

            14 -> {
                val dispatcher = target as EventSource
                val event = value as StateConsumer
                val o = dispatcher.state
                // The consumer receives the state as it is at the moment this runs, not when the
                // runnable was created.
                event.accept(o)
            }

            15 -> {
                // androidx.profileinstaller.ProfileInstallerInitializer
                val intializer = target as ProfileInstallerInitializer
                val context = value as Context?
                val handler = Handlers.createAsync(Looper.getMainLooper())
                // Adds a random 0 to 999 ms to the 5000 ms base, so the profile task starts
                // between 5.0 and just under 6.0 seconds after posting.
                val random = Random().nextInt(1000.coerceAtLeast(1))
                handler.postDelayed(ProfileTask(context, 0), 5000L + random.toLong())
            }

            16 -> {
                val command = target as Runnable
                val lock = value as SerialExecutor
                // The finally block makes the executor schedule its next task even if the command
                // throws, so the serial queue keeps running.
                try {
                    command.run()
                } finally {
                    lock.scheduleNext()
                }
            }

            17 -> {
                val service = target as R1_2
                val sessionEvents = (service.y as ComponentListener).player
                val sessionEventsSeq = value as VideoSize?
                sessionEvents.videoSize = sessionEventsSeq
                // The new size is stored on the player before listeners hear about it, so a
                // listener that reads the player sees the same value.
                val seqEvent = VideoSizeEvent(sessionEventsSeq)
                sessionEvents.listeners.sendEvent(25, seqEvent)
            }

            18 -> {
                val service = target as R1_2
                val sessionEvents = (service.y as ComponentListener).player
                val deviceId = sessionEvents.analytics
                val eventTime = deviceId.currentEventTime()
                val editsJson = ValueEvent(eventTime, value as Exception?, 3)
                // The exception may be null. It goes out under event code 1030 with the current
                // event time.
                deviceId.sendEvent(eventTime, 1030, editsJson)
            }

            19 -> {
                val service = target as R1_2
                val sessionEvents = (service.y as ComponentListener).player
                val deviceId = sessionEvents.analytics
                val eventTime = deviceId.currentEventTime()
                val editsJson = ValueEvent(eventTime, value as String?, 11)
                // Same steps as kind 18, but a string is sent under event code 1019.
                deviceId.sendEvent(eventTime, 1019, editsJson)
            }

            20 -> {
                val service = target as SurfaceOwner
                val oldSurface = service.surfaceTexture
                val swapChain = service.surface
                val surface = value as SurfaceTexture
                // A new Surface is made from the texture, and both are stored before listeners are
                // told about it.
                val newSurface = Surface(surface)
                service.surfaceTexture = surface
                service.surface = newSurface
                // Every listener's player moves to the new surface before the old texture and
                // surface are released, so no player is left drawing to a released surface.
                for (item in service.listeners as CopyOnWriteArrayList<ComponentListener>) {
                    val verticesArray = item.player
                    verticesArray.setVideoSurface(newSurface)
                }
                // The old texture and surface may be null the first time this runs, so each
                // release is guarded.
                oldSurface?.release()
                swapChain?.release()
            }

            21 -> {
                val viewModel = target as AddTrapViewModel
                val trap = value as Trap
                viewModel.selectedTrap = trap
            }

            22 -> {
                val setter = value as CompletionSource
                val messaging = target as FirebaseMessaging
                // The result or any thrown exception is handed to the completion source, so
                // whoever waits on it always gets an outcome.
                try {
                    val message = messaging.a()
                    setter.setResult(message)
                } catch (ex: Exception) {
                    setter.setException(ex)
                }
            }

            23 -> {
                val setter = value as CompletionSource
                val installationFuture = target as TokenFetcher
                // Same pattern as kind 22, but the value comes from the token fetcher.
                try {
                    val message = installationFuture.fetch()
                    setter.setResult(message)
                } catch (ex: Exception) {
                    setter.setException(ex)
                }
            }

            24 -> {
                val creator = target as PreferencesHolder
                val context = value as Context?
                val haveVser = creator.preferences == null
                if (haveVser && context != null) {
                    // Mode 0 is Context.MODE_PRIVATE.
                    creator.preferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }

            25 -> {
                // Kinds 25 to 28 hand both arguments, cast as nullable, straight to static helpers
                // in the map library.
                LifecycleMonitorAndroid.b(target as Map.Entry<*, *>?, value as LifecycleState?)
            }

            26 -> {
                AndroidBatteryMonitor.a(target as BatteryMonitorObserver?, value as Expected<*, *>?)
            }

            27 -> {
                AndroidMovementMonitor.a(target as MovementModeObserver?, value as MovementInfo?)
            }

            28 -> {
                MapboxRenderer.a(target as MapView.OnSnapshotReady?, value as MapboxRenderer?)
            }

            else -> {
                // The observer is added to the host's lifecycle registry, so it is tied to that
                // activity's lifecycle.
                val proxyNullable = target as HostActivity
                val event = value as BackDispatcher
                val postRunnable = proxyNullable.lifecycleRegistry
                postRunnable.addObserver(DispatcherObserver(1, event, proxyNullable))
            }
        }
    }
}
