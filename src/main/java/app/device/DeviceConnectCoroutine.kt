package app.device

import app.strike.ChirpScanResult
import com.welie.blessed.ConnectionState as BleConnectionState
import com.memfault.cloud.sdk.ChunkSender
import com.memfault.cloud.sdk.BackoffPolicy
import com.memfault.cloud.sdk.RetryStrategy
import device.message.DeviceScanResult
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import com.memfault.cloud.sdk.ChunkOptions
import timber.log.Timber

suspend fun DeviceManager.connectDevice(
    scanResult: ConnectRequest,
    /** Specifies if we should try to reconnect if this device becomes not reachable */
    autoReconnect: Boolean,
    /** extra params for the "Connecting to device" log entry */
    logParams: Map<String, String>,
    observer: (suspend (
        device: DeviceConnection,
        deviceData: DeviceInfo
    ) -> Unit)? = null,
) {
    // Looked up before the existing-connection check, so it runs even when a connection is reused.
    val peripheral = centralManager.getPeripheral(scanResult.result.device.address)
    // we only want to connect once for the scan,
    // so check if we already have a device connection
    val deviceConnection =
        findDevice(scanResult.serial()) ?: when (scanResult) {
            is DeviceScanResult -> {
                // C20Device: also sends memfault chunks, keyed by the decimal serial
                C20Device(
                    logs.withTag(mapOf("serial" to scanResult.serial())),
                    scope,
                    ChunkSender(
                        memfaultCloud,
                        scanResult.serial().toLong(radix = 16).toString(),
                        chunkQueue,
                        ChunkOptions().apply {
                            // The same retry settings apply to every chunk sender made here.
                            backoffPolicy = BackoffPolicy(1.0, 2.0, -1)
                            retryStrategy = RetryStrategy.DEFAULT
                        },
                    ),
                    this,
                    peripheral,
                    scanResult.serial(),
                    autoReconnect,
                    ConnectionState.Connecting,
                    userDao.getCurrentUser().firstOrNull(),
                    userPreferences,
                )
            }
            is ChirpScanResult -> {
                StrikeDevice(
                    logs.withTag(mapOf("serial" to scanResult.serial())),
                    peripheral,
                    scanResult.serial(),
                    autoReconnect,
                )
            }
            else -> {
                // Only DeviceScanResult and ChirpScanResult can be connected; other request types
                // throw before any connection.
                throw RuntimeException("Invalid scan result")
            }
        }

    try {
        // Skips the connect call when the peripheral is already connected or connecting, so a
        // second request does not reconnect.
        if (!(deviceConnection.peripheral.state == BleConnectionState.CONNECTED ||
                deviceConnection.peripheral.state == BleConnectionState.CONNECTING)
        ) {
            Timber.d("Connecting to device: %s (%s)", scanResult.serial(), scanResult.result.device.address)
            logs.write("DeviceManager", "Connecting to device", logParams)
            centralManager.connectPeripheral(deviceConnection.peripheral, deviceConnection.callbacks)
        }
    } finally { // also runs when connecting fails; that failure is rethrown afterwards
        // Without an observer, the device is registered at once, whether connecting succeeded or
        // not.
        if (observer == null) {
            addDevice(deviceConnection)
        } else run connect@{
            // wait for the connection to be established asynchronously
            val connectionState = withTimeoutOrNull(300.seconds) {
                deviceConnection.readDeviceState()
            }
            if (connectionState == null) {
                Timber.i("Connection did not succeed in time")
                return@connect
            }
            // A device whose info cannot be read within TIMEOUT is also left unregistered and
            // unobserved.
            val deviceData = withTimeoutOrNull(DeviceManager.TIMEOUT) {
                deviceConnection.readDeviceInfo()
            }
            if (deviceData == null) {
                Timber.i("Device data is unavailable")
                return@connect
            }
            if (deviceConnection is C20Device) scope.launch { exportMemfaultChunks(deviceConnection) }

            // Observe connection status, as connect was successful
            observer.invoke(deviceConnection, deviceData)

            // Registers only after the observer returns, so the observer runs before the manager
            // lists the device.
            addDevice(deviceConnection)
        }
    }
}

/**
 * A connected C20 hands its pending Memfault chunks to its chunk sender: with the export
 * characteristic notified, the upload (DelayedStart) collects the chunks while the device is asked
 * for them (MemfaultChunkRequest).
 */
private suspend fun exportMemfaultChunks(device: C20Device) = coroutineScope {
    device.peripheral.setNotify(C20Device.MEMFAULT_DIAGNOSTIC_SERVICE, C20Device.MEMFAULT_DIAGNOSTIC_DATA_EXPORT_CHARACTERISTIC, true)
    launch(start = CoroutineStart.UNDISPATCHED) { DelayedStart(device).start() }
    device.pendingChunks.subscriptionCount.first { it > 0 }
    MemfaultChunkRequest(device).start()
}

/**
 * One connection of [ConnectDeviceJob]: the device manager connects the scanned device and, once it
 * is connected and has told its data, hands it to [onConnected] in this coroutine's scope.
 */
class DeviceConnectCoroutine(
    private val manager: DeviceManager,
    private val request: ConnectRequest,
    private val autoReconnect: Boolean,
    private val labels: Map<String, String>,
    private val onConnected: suspend CoroutineScope.(DeviceConnection) -> Unit,
) {
    suspend fun run() = coroutineScope {
        manager.connectDevice(request, autoReconnect, labels) { device, _ -> onConnected(device) }
    }
}
