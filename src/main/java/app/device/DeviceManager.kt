package app.device

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.data.dao.UserDao
import app.ui.common.NotificationsHelper as SupportClient
import app.sync2.UserPreferencesService
import app.sync2.MemfaultQueue as MemfaultChunkQueue
import com.memfault.cloud.sdk.MemfaultCloud
import com.welie.blessed.BluetoothCentralManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

class DeviceManager(
    context: Context,
    internal val scope: CoroutineScope,
    private val preferences: UserPreferencesService,
    internal val logs: DeviceLogStore,
    support: SupportClient,
    internal val memfaultCloud: MemfaultCloud,
    internal val chunkQueue: MemfaultChunkQueue,
    internal val userDao: UserDao,
    internal val userPreferences: UserPreferencesService
) {
    companion object {
        val TIMEOUT = 10.seconds
    }

    internal val scanEvents = Mutex()

    /**
     * Starts empty; entries are only ever appended, by addDevice, and never removed here.
     */
    private val devices: MutableStateFlow<List<DeviceConnection>> = MutableStateFlow(listOf())
    val devicesFlow: StateFlow<List<DeviceConnection>> = devices.asStateFlow()
    /**
     * Re-emits every list change to subscribers, with no replay, so a late subscriber sees nothing
     * until the next update.
     */
    val visibleDevices: SharedFlow<List<DeviceConnection>> = devicesFlow
        .transformLatest { emit(it) }
        .shareIn(scope, SharingStarted.Eagerly, 0)

    // Current state of the BT scan
    internal val scanning: MutableStateFlow<TrapsViewModel?> = MutableStateFlow(TrapsViewModel.Idle)
    /**
     * Exposes the mutable flow without a read-only wrapper; it starts as Idle and stopScan resets
     * it to Idle.
     */
    val scanStatus: StateFlow<TrapsViewModel?> = scanning

    internal val connectionEvents = Mutex()

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Assigned once in init, before any method can run, so it is always initialised by the time a
     * method reads it.
     */
    internal lateinit var centralManager: BluetoothCentralManager
    internal var scanJob: kotlinx.coroutines.channels.ProducerScope<ConnectRequest>? = null

    private var selectedSerial: String? = null

    init {
        // Callbacks are posted on the main looper through mainHandler, not on the caller's thread.
        centralManager = BluetoothCentralManager(context, ConnectionCallback(this), mainHandler)
    }

    suspend fun awaitDeviceEvent(deviceEvent: ConnectRequest) {
        // the connection work runs on the IO dispatcher
        withContext(Dispatchers.IO) {
            // The mutex serialises writes to selectedSerial; a later request simply replaces the
            // earlier serial.
            connectionEvents.withLock {
                selectedSerial = deviceEvent.serial
                // Connected and read, a C20 the scan found is ready for its strikes to be gathered.
                ConnectDeviceJob(deviceEvent, this@DeviceManager, false) { device ->
                    (device as? C20Device)?.connectionStatus?.value = ConnectionState.Ready
                }.run()
            }
        }
    }

    internal fun addDevice(newDevice: DeviceConnection) {
        // Skips duplicates by serial, so a device seen twice keeps its first connection object.
        devices.update { list ->
            if (list.firstOrNull { it.serial == newDevice.serial } == null) {
                list + newDevice
            } else {
                list
            }
        }
    }

    fun disconnect(device: DeviceConnection) {
        Timber.d("Disconnecting from device: %s", device.serial)
        logs.write(
            "DeviceManager",
            "Disconnecting from device: %s".format(device.serial),
            mapOf("serial" to device.serial)
        )
        // Only asks the central manager to cancel; the device stays in the list afterwards.
        centralManager.cancelConnection(device.peripheral)
    }

    fun disconnectAll() {
        Timber.d("Disconnecting from all devices")
        logs.write("DeviceManager", "Disconnecting from all devices", mapOf())
        // Iterates over a snapshot of the list, so concurrent additions are not disconnected.
        for (device in devices.value) {
            disconnect(device)
        }
    }

    /** The address of the device a firmware upgrade runs on. */
    internal var address: String? = null

    /** Lets go of the device at [address], so the firmware upgrade connects to it on its own. */
    fun refresh() {
        devices.value.filter { it.peripheral.address == address }.forEach { disconnect(it) }
    }

    /**
     * Returns the device that matches the current serial, or null if no such device
     * is currently known.
     */
    fun findDevice(serial: String): DeviceConnection? {
        return devices.value.firstOrNull { it.serial == serial }
    }

    /**
     * The device of the trap with this serial (the trap's number, the device's hex serial read as one), or
     * null: the trap screen's lure commands (app.trap2.clearLure, fireLure) look it up.
     */
    fun getDevice(serial: Long): DeviceConnection? =
        devices.value.firstOrNull { it.serial.toLongOrNull(16) == serial }

    /** Each known device of type [T], emitted again whenever it reports new data. */
    inline fun <reified T> typedTypes(): Flow<T> = devicesFlow.flatMapLatest { list ->
        list.filterIsInstance<T>().map { device -> (device as DeviceConnection).data.map { device } }.merge()
    }

    /**
     * Notes in the device log that the network became available or was lost (the onboarding
     * screen reports each change once).
     */
    fun onAvailabilityChanged(available: Boolean) {
        Timber.d("Network availability changed: %s", available)
        logs.write(
            "DeviceManager",
            "Network availability changed: %s".format(available),
            mapOf("available" to available.toString())
        )
    }

    fun stopScan() {
        logs.write("DeviceManager", "Stopping scan", mapOf())
        centralManager.stopScan()
        // Marked Idle straight after the stop request, without waiting for a callback.
        scanning.value = TrapsViewModel.Idle
    }
}
