package app.device

import com.welie.blessed.BluetoothPeripheral
import com.welie.blessed.BluetoothPeripheralCallback
import java.time.Instant
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A trap device the device manager has connected or is connecting, known by its serial.
 * A C20 (C20Device) and an A24 (StrikeDevice) name several members differently; each overrides
 * its own names, and the other names read those (as ConnectRequest does for scan results).
 */
interface DeviceConnection {
    val serial: String

    /** The kind of device: a24 or c20. */
    val type: StrikeType

    /** The BLE peripheral the central manager connects and disconnects. */
    val peripheral: BluetoothPeripheral get() = connection

    /** The A24's name for [peripheral]. */
    val connection: BluetoothPeripheral get() = peripheral

    /** The callback the peripheral reports its GATT events to. */
    val callbacks: BluetoothPeripheralCallback get() = callback

    /** The A24's name for [callbacks]. */
    val callback: BluetoothPeripheralCallback get() = callbacks

    /** The device's connection and sync state. */
    val stateFlow: StateFlow<ConnectionState> get() = status

    /** The C20's name for [stateFlow]. */
    val status: StateFlow<ConnectionState> get() = stateFlow

    /** What the device last reported about itself. */
    val data: StateFlow<DeviceInfo>

    /** What the device sends on its own: a C20's packets, an A24's kill events. */
    val packets: SharedFlow<Any> get() = killCountState

    /** The A24's name for [packets]. */
    val killCountState: SharedFlow<Any> get() = packets

    /** Whether the device stays connected (reconnects when it drops). */
    val isConnected: Boolean get() = isReady

    /** The A24's name for [isConnected]. */
    val isReady: Boolean get() = isConnected

    fun clearConnected(): Unit = clearReady()

    fun clearReady(): Unit = clearConnected()

    /** Strike events the device recorded since [from]. */
    suspend fun fetchEvents(from: Instant): Result<List<StrikeEvent>> = readKillsSince(from)

    suspend fun readKillsSince(since: Instant): Result<List<StrikeEvent>> = fetchEvents(since)

    /** Asks the device for its current data. */
    suspend fun refreshData(): Result<Any?> = awaitStrikeTimeout()

    suspend fun awaitStrikeTimeout(): Result<Any?> = refreshData()

    /** Waits until the device answers requests. */
    suspend fun ensureReady() {
        awaitReadyTimeout().getOrThrow()
    }

    suspend fun awaitReadyTimeout(): Result<Unit> = runCatching { ensureReady() }

    /**
     * Waits for the strike of the device's test fire; a failure when the device does not
     * answer.
     */
    suspend fun awaitResult(): Result<StrikeEvent>

    fun markStrikesFailed(): Unit = markGettingStrikesFailed()

    fun markGettingStrikesFailed(): Unit = markStrikesFailed()

    /** The device's serial (hex), as DeviceRefresher names a new trap by it. */
    fun id(): String = serial

    /**
     * Makes the connected device the trap being added (a C20 is activated); a failure when the device
     * does not take it.
     */
    suspend fun connect(): Result<Unit> = awaitReadyTimeout()

    /** Waits until the device is connected and answers requests; its connection state then. */
    suspend fun readDeviceState(): ConnectionState {
        ensureReady()
        return stateFlow.value
    }

    /** Asks the device for its data; what it then reports, null when it does not answer. */
    suspend fun readDeviceInfo(): DeviceInfo? = refreshData().map { data.value }.getOrNull()

    fun markSynced()

    fun markFailed()

    fun markDisconnected()
}
