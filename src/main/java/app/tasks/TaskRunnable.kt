/*
 * Runs one deferred action picked by an integer code. run() switches on kind, casts target and
 * payload to the types that branch needs, and performs that single step, so a kind paired with the
 * wrong operands fails with a ClassCastException only when the task runs. The branches hand work
 * to monitoring integrations, replay-cache writing, work scheduling, startup listeners or
 * Bluetooth requests. Several branches lock a member of the target and act only while a flag read
 * under that lock is false. Any code outside 0 to 28 falls through to the last branch, which
 * delivers a Bluetooth result.
 */
package app.tasks

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.util.LongSparseArray
import android.view.Choreographer

import androidx.work.impl.workers.ConstraintTrackingWorker

import com.google.firebase.perf.metrics.AppStartTrace

import work.RetryResult

import workrunner.StateFlowSource
import workrunner.WorkToken

import workprocessor.WorkCanceller

import app.support.WrapperHolder

import futures.ObservableFuture

import io.sentry.A_2
import io.sentry.G_2
import io.sentry.ILogger
import io.sentry.O_2
import io.sentry.Q_2
import io.sentry.SentryEnvelope
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.SpotlightIntegration
import io.sentry.T
import io.sentry.T0_2
import io.sentry.z_2
import io.sentry.android.core.AnrIntegration
import io.sentry.android.core.PhoneStateBreadcrumbsIntegration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.SystemEventsBreadcrumbsIntegration
import io.sentry.android.core.TempSensorBreadcrumbsIntegration
import io.sentry.transport.ICurrentDateProvider

import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPOutputStream

import metrics.AppEvent
import app.mapentry.EntryBuilder
import metrics.StatusRecord

import mapentry.ServiceRequestRecord
import startup.StartupController
import listeners.StartupListener
import app.worker.ConstraintTags
import animation.DispatchPair
import animation.Dispatcher
import provider.BluetoothProvider
import inject.BluetoothCallback
import inject.BluetoothResult
import common.WakeLockHolder

import no.nordicsemi.android.ble.s_2
import no.nordicsemi.android.ble.u_2

import settable.CancellationMarker
import settable.ResultFuture

import sparse.ArrayStore
import sparse.SparseArrayWriter

/**
 * Runs one of several small deferred tasks; [kind] selects the task,
 * [target] and [payload] are its two operands.
 */
class TaskRunnable(
	@JvmField val kind: Int,
	@JvmField val target: Any?,
	@JvmField val payload: Any?
) : Runnable {

	/**
	 * Builds kind 5 with A_2.a as the target, so run() later casts that value to G_2 and passes it
	 * the options' flush timeout.
	 */
	constructor(options: SentryOptions) : this(5, A_2.a, options)

	/**
	 * Settles worker.z while holding the lock on worker.x. When worker.y is true, the future gets
	 * a RetryResult and innerFuture is ignored; otherwise innerFuture is passed to setFuture.
	 */
	private fun finishConstraintWork() {
		val worker = target as ConstraintTrackingWorker
		val innerFuture = payload as ObservableFuture<*>
		synchronized(worker.x) {
			if (worker.y) {
				val future = worker.z
				@Suppress("UNUSED_VARIABLE") val tag = ConstraintTags.tag
				future.set(RetryResult())
			} else {
				worker.z.setFuture(innerFuture)
			}
		}
	}

	/**
	 * Each branch reads target and payload only through the casts it performs, so the constructor
	 * arguments must match the chosen kind.
	 */
	override fun run() {
		when (kind) {
			0 -> {
				@Suppress("UNUSED_VARIABLE") val i = AppStartTrace.W
				val appStartTrace = target as AppStartTrace
				// The payload builder's output must be an AppEvent; it goes to the trace tagged
				// FOREGROUND_BACKGROUND.
				val appEvent = (payload as EntryBuilder).build() as AppEvent
				appStartTrace.x.c(appEvent, StatusRecord.FOREGROUND_BACKGROUND)
			}

			1 -> {
				val stateFlowSource = target as StateFlowSource
				val inputLate: Future<*> = payload as ObservableFuture<*>
				// The input future is cancelled, with interruption allowed, only when the source's
				// current value is a CancellationMarker; any other value leaves it alone.
				if (stateFlowSource.future.value is CancellationMarker) {
					inputLate.cancel(true)
				}
			}

			2 -> {
				val workCanceller = target as WorkCanceller
				val workToken = payload as WorkToken
				val wrapperHolder = workCanceller.launcher as WrapperHolder
				// The launcher must be a WrapperHolder; the token is enqueued again with the fixed
				// argument 3.
				wrapperHolder.enqueueWork(workToken, 3)
			}

			3 -> {
				(target as io.sentry.k_2).o(payload as io.sentry.S_2)
			}

			4 -> {
				// The shutdown timeout comes from the options held by the target and goes, in
				// milliseconds, to the executor's h method.
				val timeout = (target as z_2).a.getShutdownTimeoutMillis()
				val executor = payload as O_2
				executor.h(timeout)
			}

			5 -> {
				val timeoutMillis = (payload as SentryOptions).getFlushTimeoutMillis()
				val hub = target as G_2
				hub.j(timeoutMillis)
			}

			6 -> {
				val sentryEnvelope = payload as SentryEnvelope
				val spotlightIntegration = target as SpotlightIntegration
				// The inner catch logs failures while writing the body, and the outer catch logs
				// failures in setting up, including the missing-options check.
				try {
					val sentryOptions = spotlightIntegration.w
					if (sentryOptions == null)
						throw IllegalArgumentException("SentryOptions are required to send envelopes.")
					// A configured connection URL wins; otherwise the flag io.sentry.util.e_2.a
					// picks one of two fixed local endpoints.
					val str = if (spotlightIntegration.w.getSpotlightConnectionUrl() != null)
						spotlightIntegration.w.getSpotlightConnectionUrl()
					else if (io.sentry.util.e_2.a)
						"http://10.0.2.2:8969/stream"
					else
						"http://localhost:8969/stream"
					val httpURLConnection = SpotlightIntegration.f(str)
					try {
						// The envelope is serialized through a gzip stream wrapped around the
						// connection's output stream; the nested use blocks close the gzip stream
						// first, which writes its trailer, and then the output stream.
						httpURLConnection.getOutputStream().use { outputStream ->
							GZIPOutputStream(outputStream).use { gZIPOutputStream ->
								spotlightIntegration.w.getSerializer().serialize(sentryEnvelope, gZIPOutputStream)
							}
						}
					} catch (th: Throwable) {
						spotlightIntegration.x.log(SentryLevel.ERROR, "An exception occurred while submitting the envelope to the Sentry server.", th)
					} finally {
						// Runs whether or not the write failed, so the response code is read and
						// the connection passed to SpotlightIntegration.a in both cases.
						val responseCode = httpURLConnection.getResponseCode()
						spotlightIntegration.x.log(SentryLevel.DEBUG, "Envelope sent to spotlight: %d", responseCode)
						SpotlightIntegration.a(httpURLConnection)
					}
				} catch (exception: Exception) {
					spotlightIntegration.x.log(SentryLevel.ERROR, "An exception occurred while creating the connection to spotlight.", exception)
				}
			}

			7 -> {
				val appLifecycleTracker = target as io.sentry.android.core.a_2
				val dateProvider = payload as ICurrentDateProvider
				appLifecycleTracker.H = dateProvider.getCurrentTimeMillis()
				appLifecycleTracker.I.set(false)
			}

			8 -> {
				val anrIntegration = target as AnrIntegration
				val options = payload as SentryAndroidOptions
				// Checking x and calling a(options) under the lock on y means no other thread that
				// holds the same lock can slip between the check and the call.
				synchronized(anrIntegration.y) {
					if (!anrIntegration.x)
						anrIntegration.a(options)
				}
			}

			9 -> {
				val phoneStateBreadcrumbsIntegration = target as PhoneStateBreadcrumbsIntegration
				val options = payload as SentryOptions
				synchronized(phoneStateBreadcrumbsIntegration.F) {
					if (!phoneStateBreadcrumbsIntegration.E)
						phoneStateBreadcrumbsIntegration.a(options)
				}
			}

			10 -> {
				val performanceLifecycle = target as io.sentry.android.core.S_2
				val bool = payload as AtomicBoolean
				// compareAndSet lets only the first run that sees false do the cleanup; later runs
				// sharing the same AtomicBoolean skip it.
				if (bool.compareAndSet(false, true)) {
					val performanceProvider = performanceLifecycle.z
					synchronized(performanceProvider) {
						val appStartMetrics = io.sentry.android.core.performance.d_2.b()
						// Calls e() on two members of the shared app start metrics, then
						// unregisters the stored callbacks only when both the application and the
						// callbacks are non-null.
						appStartMetrics.z.e()
						appStartMetrics.y.e()
						val app = performanceProvider.x
						if (app != null) {
							val activityLifecycleCallbacks = performanceProvider.y
							if (activityLifecycleCallbacks != null)
								app.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
						}
					}
				}
			}

			11 -> {
				val systemEventsBreadcrumbsIntegration = target as SystemEventsBreadcrumbsIntegration
				val options = payload as SentryOptions
				synchronized(systemEventsBreadcrumbsIntegration.F) {
					if (!systemEventsBreadcrumbsIntegration.E)
						// Same guarded pattern as kinds 8 and 9, but the options must really be
						// SentryAndroidOptions or the cast throws.
						systemEventsBreadcrumbsIntegration.a(options as SentryAndroidOptions)
				}
			}

			12 -> {
				val tempSensorBreadcrumbsIntegration = target as TempSensorBreadcrumbsIntegration
				val options = payload as SentryOptions
				synchronized(tempSensorBreadcrumbsIntegration.F) {
					if (!tempSensorBreadcrumbsIntegration.E)
						tempSensorBreadcrumbsIntegration.a(options)
				}
			}

			13 -> {
				val frameTracker = target as io.sentry.android.core.internal.util.k_2
				try {
					// Choreographer.getInstance throws on a thread without a Looper, so a failure
					// is logged through the payload logger and J keeps its old value.
					frameTracker.J = Choreographer.getInstance()
				} catch (th: Throwable) {
					(payload as ILogger).log(SentryLevel.ERROR, "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.", th)
				}
			}

			14 -> {
				val appStartMetrics = target as io.sentry.android.core.performance.d_2
				val app = payload as Application
				// x is cleared only when J is null, while the static callbacks N are unregistered
				// from the application in every case.
				if (appStartMetrics.J == null)
					appStartMetrics.x = false
				app.unregisterActivityLifecycleCallbacks(io.sentry.android.core.performance.d_2.N)
				val span: T? = appStartMetrics.H
				// The span H is closed and cleared only while it is non-null and still running; a
				// span that has already finished stays referenced.
				if (span != null && span.isRunning()) {
					appStartMetrics.H.close()
					appStartMetrics.H = null
				}
			}

			15 -> {
				val replayCacheWriter = target as io.sentry.android.replay.j_2
				val user = payload as io.sentry.protocol.E_2?
				if (user == null) {
					// A null user is not passed to j; the options, the scope-cache folder name and
					// the file name go to io.sentry.cache.a_2.a instead.
					io.sentry.cache.a_2.a(replayCacheWriter.b as SentryOptions, ".scope-cache", "user.json")
				} else
					replayCacheWriter.j(user, "user.json")
			}

			16 -> {
				val replayCacheWriter = target as io.sentry.android.replay.j_2
				val contexts = payload as io.sentry.protocol.c_2
				// A non-null value goes to j with its file name, as in the non-null branches of
				// kinds 15 and 18.
				replayCacheWriter.j(contexts, "contexts.json")
			}

			17 -> {
				val replayCacheWriter = target as io.sentry.android.replay.j_2
				val sentryBreadcrumbs = payload as Collection<*>
				replayCacheWriter.j(sentryBreadcrumbs, "breadcrumbs.json")
			}

			18 -> {
				val replayCacheWriter = target as io.sentry.android.replay.j_2
				val string = payload as String?
				if (string == null) {
					io.sentry.cache.a_2.a(replayCacheWriter.b as SentryOptions, ".scope-cache", "transaction.json")
				} else
					replayCacheWriter.j(string, "transaction.json")
			}

			19 -> {
				val function = payload as Runnable
				val replayCacheWriter = target as io.sentry.android.replay.j_2
				try {
					// A Throwable from the task is logged at ERROR through the options' logger and
					// is not rethrown.
					function.run()
				} catch (th: Throwable) {
					(replayCacheWriter.b as SentryOptions).getLogger().log(SentryLevel.ERROR, "Serialization task failed", th)
				}
			}

			20 -> {
				val replayCacheWriter = target as io.sentry.android.replay.j_2
				val replay = payload as io.sentry.protocol.t_2
				replayCacheWriter.j(replay, "replay.json")
			}

			21 -> {
				val okHttpEvent = target as io.sentry.okhttp.a_2
				val sentryTimestamp = payload as T0_2
				// Nothing happens once flag h is set.
				if (!okHttpEvent.h.get()) {
					// all returns true for an empty map, so with no spans recorded allFinished is
					// true.
					val allFinished = (okHttpEvent.c.values as Iterable<*>).all { (it as Q_2).e() }
					// Finish when every span is done, or when the call span is not finished yet.
					val callSpan = okHttpEvent.e
					if (allFinished || callSpan == null || !callSpan.e())
						io.sentry.okhttp.a_2.b(okHttpEvent, sentryTimestamp, null, 2)
				}
			}

			22 -> {
				val dispatcher = target as Dispatcher
				val pair = payload as DispatchPair
				dispatcher.dispatch(pair.first, pair.second)
			}

			23 -> {
				val function = payload as Runnable
				val wakeLockHolder = target as WakeLockHolder
				try {
					// The finally block calls scheduleNext even when the task throws, and the
					// exception still propagates after it.
					function.run()
				} finally {
					wakeLockHolder.scheduleNext()
				}
			}

			24 -> {
				val list = target as List<*>
				val startupController = payload as StartupController
				// Each listener gets the controller's state, read again on every pass; an element
				// that is not a StartupListener throws partway through, and the listeners after it
				// are not called.
				for (startupListener in list)
					(startupListener as StartupListener).onStateChanged(startupController.currentState)
			}

			25 -> {
				val connectionRecord = target as u_2
				// o is cleared before the m check, so it is reset even when the branch returns
				// early.
				connectionRecord.o = null
				if (connectionRecord.m)
					return
				val bleManager = connectionRecord.a as no.nordicsemi.android.ble.b_2
				// After logging, the current request Z, the pending request d0 and this record
				// each get b(device, -5), and d0 is cleared.
				bleManager.G.a(5, "Request timed out")
				var request: s_2? = bleManager.Z
				val device = payload as BluetoothDevice
				if (request is u_2)
					request.b(device, -5)
				val pendingRequest: u_2? = bleManager.d0
				if (pendingRequest != null) {
					pendingRequest.b(device, -5)
					bleManager.d0 = null
				}
				connectionRecord.b(device, -5)
				val operation = connectionRecord.d
				// Operation 2 clears Y and calls Q, operation 3 calls J, and both return early.
				// Any other value reads Z again and passes true when it is null or its m flag is
				// set.
				if (operation == 2) {
					bleManager.Y = null
					bleManager.Q()
					return
				}
				if (operation == 3) {
					bleManager.J()
					return
				}
				request = bleManager.Z
				bleManager.Y(request == null || request.m)
			}

			26 -> {
				val serviceRequestRecord = target as ServiceRequestRecord
				@Suppress("UNCHECKED_CAST")
				val resultFuture = payload as ResultFuture<Any?>
				// A CancellationMarker in the record's future cancels the result; any other value
				// chains the result to the worker's getForegroundInfoAsync() future.
				if (serviceRequestRecord.future.value is CancellationMarker)
					resultFuture.cancel(true)
				else
					resultFuture.setFuture(serviceRequestRecord.worker.getForegroundInfoAsync())
			}

			27 -> {
				val arrayStore = target as ArrayStore
				val largeSparseArray = payload as LongSparseArray<*>
				SparseArrayWriter.write(arrayStore, largeSparseArray)
			}

			28 -> {
				finishConstraintWork()
			}

			else -> {
				val bluetoothProvider = target as BluetoothProvider
				val bluetoothResult = payload as BluetoothResult
				// result must still be the EMPTY sentinel, compared by identity, or the call
				// throws IllegalStateException.
				if (bluetoothProvider.result !== BluetoothProvider.EMPTY)
					throw IllegalStateException("provide() can be called only once.")
				// Under the provider's lock the callback is taken and cleared and the result
				// stored together; handle runs only after the lock is released.
				val bluetoothCallback: BluetoothCallback = synchronized(bluetoothProvider) {
					val callback = bluetoothProvider.callback
					bluetoothProvider.callback = null
					bluetoothProvider.result = bluetoothResult
					callback
				}
				bluetoothCallback.handle(bluetoothResult)
			}
		}
	}
}
