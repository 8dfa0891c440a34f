package app.device

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import timber.log.Timber

/**
 * Runs one connection attempt for a scanned device, giving up after DeviceManager.TIMEOUT and
 * marking the device failed on timeout or error.
 */
class ConnectDeviceJob(
    private val request: ConnectRequest,
    private val manager: DeviceManager,
    private val forceConnect: Boolean,
    private val onFailure: suspend CoroutineScope.(DeviceConnection) -> Unit
) {
    suspend fun run() {
        val labels = mapOf(
            "serial" to request.serial,
            "address" to request.result.device.address
        )

        // While a firmware update is running, only the device being updated may connect.
        val updatingAddress = if (manager.address != null) manager.address else null
        // A null address means no update is running, so every device may connect.
        if (updatingAddress != null) {
            if (updatingAddress != request.result.device.address) {
                Timber.d("Firmware update in progress, NOT connecting to device: %s (%s)", request.serial, request.result.device.address)
                manager.logs.write("DeviceManager", "Firmware update in progress, NOT connecting to device", labels)
                return
            }
            Timber.d("Firmware update in progress, connecting device: %s (%s)", request.serial, request.result.device.address)
            manager.logs.write("DeviceManager", "Firmware update in progress, connecting to device", labels)
        }

        try {
            withTimeout(DeviceManager.TIMEOUT) {
                DeviceConnectCoroutine(manager, request, forceConnect, labels, onFailure).run()
            }
        } catch (e: TimeoutCancellationException) {
            Timber.w("Connection to device timed out: %s (%s)", request.serial, request.result.device.address)
            manager.logs.write("DeviceManager", "Connection to device timed out", labels)
            // The device may not be registered yet, so a missing entry is skipped rather than
            // marked failed.
            val found = manager.findDevice(request.serial)
            found?.markFailed()
        } catch (e: Exception) {
            Timber.e(e, "Error connecting to device: %s (%s)", request.serial, request.result.device.address)
            manager.logs.write("DeviceManager", "Error connecting to device", labels)
            val found = manager.findDevice(request.serial)
            found?.markFailed()
        }
    }

}
