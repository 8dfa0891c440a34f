/*
 * Runs one add-trap sync attempt and publishes each stage through owner.pendingState: SYNCING,
 * CONNECTING, CONNECTED and then ACTIVATING. A background scan job runs while a timed wait looks
 * for a device that passes the filter. After that, the connection steps run in a fixed order,
 * ending in two activation calls made under withContext. Each kind of failure maps to its own
 * state, and the finally block cancels the scan, releases owner.state and closes any opened
 * connection.
 */
package app.addtrap

import activation.ActivationResponse
import androidx.lifecycle.viewModelScope
import device.Device
import device.DeviceConnection
import errors.DeviceException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import logging.LogEvent

class SyncSuspendLambda(
    private val owner: AddTrapViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.pendingState.value = SyncStatus.SYNCING
        // Runs in the background until a matching device has been found.
        val job = scope.launch(block = TimedScanSuspendLambda(2, null))
        // The connection is held in a Ref so that the finally block and the event lambda can both
        // reach it. It stays null if connect is never reached, which is why close uses a safe
        // call.
        val connectionRef = Ref.ObjectRef<DeviceConnection>()
        try {
            // Waits at most SCAN_TIMEOUT_MILLIS for a device that passes the filter; a timeout
            // is reported as a failed result.
            val device: Device = withTimeout(AddTrapViewModel.SCAN_TIMEOUT_MILLIS, FilteredDeviceFlowLambda(owner, null))
            // The scan job is cancelled and awaited before connecting, so scanning and connecting
            // never overlap.
            job.cancelAndJoin()

            owner.pendingState.value = SyncStatus.CONNECTING
            connectionRef.element = owner.connector.connect(owner.context, device)
            connectionRef.element.initialize()
            // This one instant is written to the device and passed to both activation steps, so
            // all three share the same timestamp.
            val now = owner.clock.instant()
            connectionRef.element.writeTime(now)
            val identifier = connectionRef.element.readIdentifier()
            connectionRef.element.prepareActivation()
            val response: ActivationResponse = withContext(
                Fb.q0_2.w,
                ActivationRequestSuspendLambda(owner, now, device, identifier, null)
            )

            owner.pendingState.value = SyncStatus.CONNECTED
            Ib.x_2(
                Ib.B_2(0, Ib.z_2(connectionRef.element.events(), ConnectionEventSuspendLambda(connectionRef, null), 4), C.Q_2(3)),
                FlowErrorSuspendLambda(owner, null, 0)
            ).launchIn(owner.viewModelScope)
            Ib.x_2(
                Ib.B_2(0, Ib.z_2(connectionRef.element.updates(), StatusUpdateSuspendLambda(owner, null), 4), C.Q_2(4)),
                FlowErrorSuspendLambda(owner, null, 1)
            ).launchIn(owner.viewModelScope)
            // This suspends until the connection's first reading arrives. That reading is passed
            // into the final activation step.
            val reading = connectionRef.element.readings().first()

            owner.pendingState.value = SyncStatus.ACTIVATING
            withContext(
                Fb.q0_2.w,
                FinishActivationSuspendLambda(owner, now, device, response, connectionRef, reading, null)
            )
        } catch (e: DeviceException) {
            owner.pendingState.value = DeviceErrorStatus
        } catch (e: TimeoutCancellationException) {
            // TimeoutCancellationException is a subclass of CancellationException, so this branch
            // must come before the general one. Otherwise a scan timeout would end as STOPPED
            // rather than as a logged failure.
            owner.logger.log(LogEvent.AddTrapActivationFailed)
            owner.analytics.report(e)
            owner.pendingState.value = FailedResult(e)
        } catch (e: CancellationException) {
            // Any other cancellation ends as STOPPED, with nothing logged or reported.
            owner.pendingState.value = SyncStatus.STOPPED
        } catch (thr: Throwable) {
            owner.logger.log(LogEvent.AddTrapActivationFailed)
            owner.analytics.report(thr)
            owner.pendingState.value = FailedResult(thr)
        } finally {
            // This line runs on every path. It stops the scan even when the timed wait failed
            // before its own cancelAndJoin.
            job.cancel()
            owner.state.release()
            // Errors while closing the connection are ignored.
            try {
                connectionRef.element?.close()
            } catch (e: Throwable) {
            }
        }
    }
}
