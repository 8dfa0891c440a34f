/*
 * Drives a C20 device over Bluetooth LE: requests are encoded and written to the Nordic UART RX
 * characteristic, and answers come back as TX notifications through the peripheral callback.
 * onCallbackResult decodes each notification into a packet, and read turns known packet codes into
 * device data and typed responses on a shared flow. Methods that wait for an answer subscribe
 * before they write the request, because the shared flows replay nothing. Memfault diagnostic
 * chunks take a separate path: notifications feed pendingChunks, and uploadMemfaultChunks collects
 * them and hands them to a ChunkSender. Connection status is a state flow set by readDeviceState
 * and the mark methods.
 */
package app.device

import android.bluetooth.le.ScanFilter
import android.os.ParcelUuid
import com.welie.blessed.BluetoothPeripheral
import com.welie.blessed.GattStatus
import com.welie.blessed.WriteType
import app.ble.shortUuid
import app.device.ConnectionState as DeviceState
import app.local.User
import com.memfault.cloud.sdk.ChunkSender
import device.message.RequestEncoder as RemoteApi
import app.sync2.UserPreferencesService
import device.message.ActivationKeyRequest
import device.message.ActivationKeyResponse
import device.message.BaseResponse
import device.message.Command
import device.message.CommandResponse
import device.message.ActivationState
import device.message.BatteryLevel
import device.message.ChargingState
import device.message.ConnectionState
import device.message.DetectionState
import device.message.DeviceStateResponse
import device.message.LidState
import devices.UuidDevice
import packet.PacketBytes
import java.nio.ByteBuffer
import device.message.DeviceDataRequest
import device.message.DeviceRequest
import device.message.LogFlag
import device.message.LogsEvent
import device.message.LogsRequest
import device.message.LogsResponse
import device.message.PacketData
import device.message.StrikerEvent
import device.message.TriggerSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber
import java.time.Instant
import java.util.UUID
import java.util.concurrent.TimeoutException
import kotlin.time.Duration.Companion.seconds

/**
 * One connection to one device. The peripheral, serial and scope stay fixed; connected is a plain
 * flag that isConnected reads and clearConnected resets, and initialConnectionStatus is the first
 * value of status.
 */
class C20Device(
    internal val logger: DeviceLogger,
    private val coroutineScope: CoroutineScope,
    private val chunkSender: ChunkSender,
    private val deviceManager: DeviceManager,
    override val peripheral: BluetoothPeripheral,
    override val serial: String,
    private var connected: Boolean,
    initialConnectionStatus: DeviceState,
    private val appConfig: User?,
    private val userPreferences: UserPreferencesService
) : DeviceConnection, UuidDevice {

    companion object {
        /**
         * The service that carries the request and answer traffic (sendRequest, readDeviceState).
         */
        @JvmField
        val NORDIC_UART_SERVICE: UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E")
        /**
         * Requests are written here with response, by sendRequest and fetchActivationKey.
         */
        @JvmField
        val NORDIC_UART_RX_CHARACTERISTIC: UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E")
        /**
         * Answers arrive as notifications on this characteristic once readDeviceState has enabled
         * them, and onCallbackResult decodes them.
         */
        @JvmField
        val uartTxUuid: UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E")

        @JvmField
        val MEMFAULT_DIAGNOSTIC_SERVICE: UUID = UUID.fromString("54220000-f6a5-4007-a371-722f4ebd8436")

        init {
            UUID.fromString("54220002-f6a5-4007-a371-722f4ebd8436")
        }

        /**
         * Notified chunks from this characteristic go to pendingChunks, and uploadMemfaultChunks
         * writes a single 0 byte here once collection ends.
         */
        @JvmField
        val MEMFAULT_DIAGNOSTIC_DATA_EXPORT_CHARACTERISTIC: UUID = UUID.fromString("54220005-f6a5-4007-a371-722f4ebd8436")

        init {
            listOf(
                "DE11",
                "DE12",
                "DE14",
                "DE18",
                "FADE",
                "FAD1",
                "FAD2",
                "FAD3",
                "F1AE",
                "F1AF",
                "E010",
                "E011",
                "E013",
                "D00D",
                "D20D",
                "72A1",
                "72A2",
                "72A3",
            ).forEach { f -> shortUuid(f, "00000000-1212-EFDE-1523-785FEF13D123") }
        }

        /**
         * Matches advertisements that list the service UUID built by shortUuid from the short code
         * and the Bluetooth base UUID.
         */
        @JvmField
        val scanFilter: ScanFilter = ScanFilter.Builder()
            .setServiceUuid(ParcelUuid(shortUuid("600D", "00000000-0000-1000-8000-00805f9b34fb")))
            .build()

        /**
         * Collects chunks, writes the export byte, strips each chunk's first byte and sends the
         * rest. The one-second timeout also applies to the first chunk, so if nothing arrives
         * within a second the list stays empty and the method returns without sending.
         */
        @OptIn(FlowPreview::class)
        @JvmStatic
        suspend fun uploadMemfaultChunks(c20: C20Device) {
            // A fresh flow for each upload, so this collection starts with a new subscription and
            // not with the previous upload's one.
            c20.pendingChunks = MutableSharedFlow()

            val chunks = mutableListOf<ByteArray>();
            c20.logger.log("C20MFLT", "Reading memfault chunks for ${c20.serial}");

            // collect chunks until none has arrived for a second
            c20.pendingChunks
                .timeout(1.seconds)
                .onEach { chunk -> c20.logger.log("C20MFLT", "Read memfault chunk of ${chunk.size} bytes for ${c20.serial}") }
                .catch { }
                .toList(chunks);

            // A failed write is only logged: chunks already collected are still uploaded.
            try {
                c20.peripheral.writeCharacteristic(MEMFAULT_DIAGNOSTIC_SERVICE, MEMFAULT_DIAGNOSTIC_DATA_EXPORT_CHARACTERISTIC, byteArrayOf(0), WriteType.WITH_RESPONSE)
            } catch (ex: Throwable) {
                c20.logger.log("C20MFLT", "Failed to write characteristic 0x00 for ${c20.serial}; Exception: $ex");
                c20.logger.log("C20MFLT", "Stack Trace: ${ex.stackTraceToString()}");
            }

            if (chunks.isEmpty()) {
                c20.logger.log("C20MFLT", "No memfault chunks for ${c20.serial}");
                return;
            }

            // Stripping example: a chunk [7, 1, 2] becomes [1, 2]; a one-byte chunk becomes empty,
            // and coerceAtLeast keeps an empty chunk from asking for -1 bytes.
            c20.logger.log("C20MFLT", "Received ${chunks.size} memfault chunks for ${c20.serial}");
            // drop the first byte of every chunk
            val payloads = chunks.map { chunk ->
                chunk.takeLast((chunk.size - 1).coerceAtLeast(0)).toByteArray()
            }
            c20.logger.log("C20MFLT", "Sending ${payloads.size} chunks to Memfault Cloud[${c20.serial}]");
            // The send result is only observed through this completion callback; the method
            // returns without waiting for it.
            c20.chunkSender.send(payloads) {
                c20.logger.log("C20MFLT", "Memfault upload finished for ${c20.serial}")
            };
        }
    }

    /**
     * Latest device state, replaced only by read when a 0x11 state packet arrives; refreshData
     * waits on its next change.
     */
    private val chunkProgress : MutableStateFlow<DeviceData> = MutableStateFlow(DeviceData())

    override val data: StateFlow<DeviceData> = chunkProgress.asStateFlow()
    override val type : StrikeType = StrikeType.c20

    /**
     * Public and mutable so that other code can set the status directly; status is its read-only
     * view.
     */
    val connectionStatus: MutableStateFlow<DeviceState> = MutableStateFlow(initialConnectionStatus)
    override val status: StateFlow<DeviceState> = connectionStatus.asStateFlow()

    override val isConnected
        get() = connected

    override fun clearConnected() {
        connected = false;
    }

    /**
     * Unbounded buffer, so tryEmit never fails. With no subscriber the packet is dropped, because
     * nothing is replayed.
     */
    private val packetFlow : MutableSharedFlow<PacketData> = MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)
    override val packets : SharedFlow<PacketData> = packetFlow.asSharedFlow()

    /**
     * Decoded answers. Nothing is replayed, so every waiter subscribes before its request is
     * written, or a fast answer would be lost.
     */
    val responses : MutableSharedFlow<BaseResponse> = MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)
    /**
     * Every GATT callback result, read by writeCharacteristicAndAwait to match a write to its
     * outcome.
     */
    val writeResults : MutableSharedFlow<CallbackResult> = MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)

    var pendingChunks : MutableSharedFlow<ByteArray> = MutableSharedFlow()
    override val callbacks = DeviceCallback(this)

    /**
     * Encodes requests for the RX characteristic and decodes TX notifications into packets.
     */
    internal val requestEncoder = RemoteApi(logger)

    /**
     * Where [callbacks] hands each GATT result. Every result goes to [writeResults]; a UART TX
     * notification is also decoded into a packet for [packets], and a Memfault export notification
     * (one chunk) goes to [pendingChunks]. Chunk emits start at once, in arrival order, and suspend
     * until uploadMemfaultChunks collects them.
     */
    internal fun onCallbackResult(result: CallbackResult) {
        // Emitted before any decoding, so write waiters also see change notifications; they filter
        // by characteristic UUID.
        writeResults.tryEmit(result)
        if (result is CallbackResult.OnCharacteristicChanged) {
            when (result.characteristicUuid) {
                // A notification that decodes to null is dropped. A decoded packet reaches packets
                // collectors before read turns it into responses.
                uartTxUuid -> requestEncoder.decode(result.value)?.let { packetFlow.tryEmit(it); read(it) }
                MEMFAULT_DIAGNOSTIC_DATA_EXPORT_CHARACTERISTIC ->
                    coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) { EmitBytesJob(this@C20Device, result.value).run() }
            }
        }
    }

    /**
     * Reads an answer of the device: its state (0x11: time, then one byte each of activation,
     * detection, lid, battery level, charging and USB, then the kill count) becomes its [data] and a
     * DeviceStateResponse, its activation key (0x13) an ActivationKeyResponse. Other packets are left
     * to the collectors of [packets].
     */
    private fun read(packet: PacketData) {
        val payload = packet.payload
        // Masking reads the code as unsigned, so a byte of -1 becomes 255 and cannot collide with
        // the small codes below.
        when (packet.lengthCode.toInt() and 0xff) {
            // 14 bytes: a 4-byte time, six single-byte states at offsets 4 to 9, and a 4-byte
            // count at offset 10. A shorter payload is ignored, and each state byte indexes its
            // enum's values.
            0x11 -> if (payload.size >= 14) {
                val state = DeviceStateResponse(
                    PacketBytes.readInt(0, payload), ActivationState.values()[payload[4].toInt()],
                    DetectionState.values()[payload[5].toInt()], LidState.values()[payload[6].toInt()],
                    BatteryLevel.values()[payload[7].toInt()], ChargingState.values()[payload[8].toInt()],
                    ConnectionState.values()[payload[9].toInt()], PacketBytes.readInt(10, payload).toUInt(),
                )
                // updatedAt changes on every update, so the new value always differs from the old
                // one and the StateFlow emits it even when the device state is the same.
                chunkProgress.update {
                    it.copy(serial = serial, updatedAt = Instant.now(), strikeCount = state.strikeCount.toInt(),
                        deviceState = state.deviceState, killState = state.killState, trayState = state.trayState,
                        chargeState = state.chargeState, usbState = state.usbState)
                }
                responses.tryEmit(state)
            }
            0x13 -> responses.tryEmit(ActivationKeyResponse(payload))
            // A command's answer (0x12): the command's code, then a status byte.
            0x12 -> if (payload.size >= 5) responses.tryEmit(CommandResponse(PacketBytes.readInt(0, payload), payload[4]))
            // A striker event (0x20), notified once the striker has fired: laid out as each of the logs' events.
            0x20 -> if (payload.size >= 24) responses.tryEmit({ i: Int -> PacketBytes.readInt(4 * i, payload) }.let { field ->
                StrikerEvent(field(0), field(1), TriggerSource.values()[field(2)], field(3), field(4), field(5)) })
            // The logs (0x40): the striker events asked for, 24 bytes each (time, count, source,
            // trigger number, fire time, rewind time).
            0x40 -> responses.tryEmit(LogsResponse(0, 0).apply {
                // One event per full 24 bytes. A 50-byte payload gives events at 0 and 24, and the
                // last 2 bytes are ignored. A payload under 24 bytes gives an empty range and an
                // empty response.
                for (at in 0..payload.size - 24 step 24) {
                    val field = { i: Int -> PacketBytes.readInt(at + 4 * i, payload) }
                    events += LogsEvent(StrikerEvent(field(0), field(1), TriggerSource.values()[field(2)], field(3), field(4), field(5)))
                }
            })
        }
    }

    /** Waits until the device's services are known and its answers (UART TX) are notified. */
    override suspend fun readDeviceState(): DeviceState {
        // Polls every 100 ms with no time limit until service discovery has found the TX
        // characteristic.
        while (peripheral.getCharacteristic(NORDIC_UART_SERVICE, uartTxUuid) == null) delay(100)
        peripheral.setNotify(NORDIC_UART_SERVICE, uartTxUuid, true)
        // Waits until notifications are really on, so no answer sent after this returns is missed.
        while (!peripheral.isNotifying(peripheral.getCharacteristic(NORDIC_UART_SERVICE, uartTxUuid)!!)) delay(100)
        connectionStatus.value = DeviceState.Connected
        return status.value
    }

    /** Activates the device (the ACTIVATE command); it counts once the device's state says it is active. */
    override suspend fun connect(): Result<Unit> = runCatching {
        // A failed command throws here, and runCatching turns that into the failure result.
        CommandSender(this, Command.ACTIVATE).start().getOrThrow()
        // If the state does not say activated, check throws IllegalStateException, which becomes
        // the failure result.
        check(refreshData().getOrThrow().deviceState == ActivationState.ACTIVATED) { "The device did not activate" }
    }

    /** The device's activation key, read as a UUID. */
    override suspend fun readUuid(): Result<UUID?> = runCatching {
        // ByteBuffer reads big-endian: key bytes 0 to 7 form the high half and 8 to 15 the low
        // half. A key shorter than 16 bytes throws, and that becomes a failure.
        ByteBuffer.wrap(fetchActivationKey()).let { UUID(it.long, it.long) }
    }

    private fun sendRequest(request: DeviceRequest) {
        val bytes = requestEncoder.encode(request)
        // The write's result is not read, so waiters learn of a lost request only by timing out.
        peripheral.writeCharacteristic(NORDIC_UART_SERVICE, NORDIC_UART_RX_CHARACTERISTIC, bytes, WriteType.WITH_RESPONSE)
        logger.log("C20#RX", "Sent request: %s".format(request), mapOf("data" to packet.PacketBytes.toHex(bytes)))
    }

    override suspend fun fetchEvents(from: Instant): Result<List<StrikeEvent>> =
        requestStrikeEvents(from, listOf(LogFlag.FLAG_STRIKER_EVENTS))
            .map { list -> list.mapNotNull { f -> f.response as? StrikerEvent } }
            .map { events -> events.map { e -> toStrikeEvent(e) } }

    fun toStrikeEvent(e: StrikerEvent): StrikeEvent {
        // Masking reads the time as unsigned seconds: -1 becomes 4294967295 rather than a date
        // before 1970.
        val eventDate = Instant.ofEpochSecond(e.time.toLong() and 0xffffffffL);
        return StrikeEvent(
            serial = serial,
            number = e.count,
            type = if (e.source == TriggerSource.TRIGGER) StrikeType2.Trigger else StrikeType2.Test,
            at = eventDate,
            // fireTime is read as an unsigned 32-bit value: its sign bit counts as 2^31
            duration = ((e.fireTime ushr 31 shl 30).toDouble() * 2 + (0x7fffffff and e.fireTime)) / 1000.0,
        )
    }

    /**
     * Fails with TimeoutException if no new state arrives within 10 seconds.
     */
    override suspend fun refreshData(): Result<DeviceData> = withTimeoutOrNull(10.seconds) {
        // A StateFlow hands every new subscriber its current value, so drop(1) skips it and waits
        // for the state that this request brings. UNDISPATCHED subscribes before sendRequest runs.
        val update = async(start = CoroutineStart.UNDISPATCHED) { chunkProgress.drop(1).first() }
        sendRequest(DeviceDataRequest)
        Result.success(update.await())
    } ?: Result.failure(TimeoutException())

    suspend fun fetchActivationKey() : ByteArray {
        // onSubscription writes the request only after the subscription is active, so the answer
        // cannot pass before it. Other responses are skipped until an ActivationKeyResponse comes.
        val response = responses.onSubscription {
            writeWithRetries(peripheral, NORDIC_UART_SERVICE, NORDIC_UART_RX_CHARACTERISTIC, requestEncoder.encode(ActivationKeyRequest), WriteType.WITH_RESPONSE, 3);
        }.first { it is ActivationKeyResponse } as ActivationKeyResponse
        return response.key;
    }

    /**
     * The limit is 300 seconds, since a large log may take long to arrive; on timeout the result
     * is a TimeoutException failure.
     */
    suspend fun requestStrikeEvents(since: Instant, flags: List<LogFlag>): Result<List<LogsEvent>> = withTimeoutOrNull(300.seconds) {
        val answer = async(start = CoroutineStart.UNDISPATCHED) { responses.first { it is LogsResponse } }
        sendRequest(LogsRequest(since, flags))
        Result.success((answer.await() as LogsResponse).events)
    } ?: Result.failure(TimeoutException());

    /**
     * Unlike refreshData, withTimeout throws TimeoutCancellationException here instead of
     * returning a failure.
     */
    suspend fun sendCommand(command: Command): Result<BaseResponse> = withTimeout(10.seconds) {
        // Takes whatever response comes first, of any type, as the command's answer.
        val answer = async(start = CoroutineStart.UNDISPATCHED) { responses.first() }
        sendRequest(command)
        Result.success(answer.await())
    }

    /**
     * Tries up to attempts times, waiting 500 ms after each refused write, the last one included.
     * If every attempt fails it only logs and returns normally. With attempts ≤ 0 no write is
     * tried.
     */
    suspend fun writeWithRetries(connection: BluetoothPeripheral, service: UUID, characteristic: UUID, payload: ByteArray, writeType: WriteType, attempts: Int) {
        var attempt = 0
        while (attempt < attempts) {
            attempt++
            Timber.d("##### Sending... Attempt $attempt")
            if (connection.writeCharacteristic(service, characteristic, payload, writeType)) {
                Timber.d("##### Successfully sent on attempt $attempt")
                return
            }
            delay(500L)
        }
        Timber.i("##### Failed to send after $attempts attempts")
    }

    suspend fun writeCharacteristicAndAwait(service: UUID, uuid: UUID, bytes: ByteArray, type: WriteType) : Result<Unit> = coroutineScope {
        val written = async(start = CoroutineStart.UNDISPATCHED) { writeResults.first { it.characteristicUuid == uuid } }
        // A false return means the write was never queued, so no callback will come; the waiter is
        // cancelled so it does not stay suspended forever.
        if (!this@C20Device.peripheral.writeCharacteristic(service, uuid, bytes, type)) {
            written.cancel()
            return@coroutineScope Result.failure(RuntimeException("Failed to write characteristic"));
        }

        // The first write result for this characteristic must be an OnCharacteristicWrite, or the
        // cast throws ClassCastException. The subscription starts before the write call, so a
        // result that comes at once is not missed.
        (written.await() as CallbackResult.OnCharacteristicWrite)
            .status
            .let {
                // Any other GATT status becomes a failure carrying the same message as a refused
                // write.
                if (it == GattStatus.SUCCESS) {
                    Result.success(Unit)
                } else Result.failure(RuntimeException("Failed to write characteristic"))
            }
    }

    /** The C20 is told to fire, and the striker event it answers with is the test strike. */
    override suspend fun awaitResult(): Result<StrikeEvent> = fireStriker()

    /**
     * Nothing to prepare; returns at once.
     */
    override suspend fun ensureReady() {
    }

    /**
     * The mark methods replace the status outright, whatever it was, and readDeviceState can set
     * it back to Connected.
     */
    override fun markStrikesFailed() {
        connectionStatus.update { DeviceState.FailedGettingStrikes }
        Timber.d("##### C20... Failed getting strikes")
    }

    override fun markSynced() {
        connectionStatus.update { DeviceState.Synced }
        Timber.d("##### C20... Synced")
    }

    override fun markFailed() {
        connectionStatus.update { DeviceState.Failed }
        Timber.d("##### C20... Failed")
    }

    override fun markDisconnected() {
        connectionStatus.update { DeviceState.Disconnected }
        Timber.d("##### C20... Disconnected")
    }
}

/** A C20's peripheral callback: every result goes to [C20Device.onCallbackResult]. */
internal fun DeviceCallback(device: C20Device): DeviceCallback = DeviceCallback(device::onCallbackResult)
