/*
 * Runs one timed high-power scan for the given devices. It refuses to start while a high-power
 * scan is running or starting, and stops any low-power scan first. It then scans at low latency
 * for 58 seconds, recording which requested devices were seen, matched by address or serial. The
 * scan runs in a child coroutine of the caller's scope, while the caller stays suspended until
 * that coroutine is cancelled and joined.
 */
package app.device

import com.welie.blessed.ScanMode
import app.scan.LowPowerScanner
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nz.torneren.TornerenApplication
import timber.log.Timber

class ScanCoordinator(
    private val devices: List<DeviceConnection>,
    private val manager: DeviceManager
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (devices.isEmpty()) return

        val logs = manager.logs

        // Prevent duplicate high-power scans.
        when (manager.scanning.value) {
            ScanState.HighPower, ScanState.Starting -> {
                logs.warning("DeviceManager", "High power scan already running, skipping duplicate request.")
                return
            }
            ScanState.LowPower -> {
                logs.warning("DeviceManager", "Cancelling low power scan to start high power scan.")
                TornerenApplication.instance
                LowPowerScanner.stop()
                // Gives the stopped low-power scanner a second before the new scan begins.
                delay(1.seconds)
            }
            else -> {}
        }

        Timber.d("Auto-connecting to devices: ${devices.joinToString(", ")}")

        // On each scan response, every listed device whose address or serial matches and whose
        // serial is not yet recorded is added, so later sightings of a recorded device add
        // nothing.
        val alreadyInvoked = mutableSetOf<DeviceConnection>()
        val scanJob = scope.launch {
            try {
                manager.scan(ScanMode.LOW_LATENCY).collect { scanResponse ->
                    alreadyInvoked.addAll(
                        devices.filter { device ->
                            (
                                scanResponse.device.address == device.address ||
                                    scanResponse.device.strikeDevice.serial == device.strikeDevice.serial
                                ) &&
                                device.strikeDevice.serial !in alreadyInvoked.map { it.strikeDevice.serial }
                        }
                    )
                }
            } catch (e: CancellationException) {
                Timber.d("Scan job was cancelled.")
            }
        }

        // Run scan for 58 seconds then stop
        delay(58.seconds)
        // Cancelling ends the collect, and joining waits for the catch block, so the final log
        // sees the completed set.
        scanJob.cancelAndJoin()

        // Log final connected devices
        Timber.d("Scan completed. Final connected devices: ${alreadyInvoked.joinToString()}")
    }
}
