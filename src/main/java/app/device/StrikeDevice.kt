/*
 * Drives one BLE trap peripheral through the Blessed library: it reads and writes GATT
 * characteristics, tracks the connection phase in a StateFlow, and pages backwards through stored
 * kills. GATT results delivered to callback set per-characteristic ready flags on successful reads
 * and are re-emitted on characteristicResults. readCharacteristic and writeCharacteristic suspend
 * on that flow until the matching callback arrives, while readWithRetries polls the ready flags
 * after a fixed delay. readKillsSince needs a known kill count in data, then alternates writing a
 * kill number to the displayed characteristic with reading the data characteristic, consuming
 * queued events from kills. The companion object holds the scan filter and the UUIDs that the
 * calls key on.
 */
package app.device

import android.bluetooth.le.ScanFilter
import android.os.ParcelUuid
import com.welie.blessed.BluetoothPeripheral
import com.welie.blessed.BluetoothPeripheralCallback
import com.welie.blessed.GattStatus
import com.welie.blessed.WriteType
import app.ble.shortUuid as uuidFrom
import packet.PacketBytes
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.TimeoutException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * ready comes from the constructor; within this class it is only ever set back to false, by
 * clearReady, and isReady just reports it.
 */
class StrikeDevice(
    private val logger: DeviceLogger,
    override val connection: BluetoothPeripheral,
    override val serial: String,
    private var ready: Boolean
) : DeviceConnection, device.TrapConnection {
    override val type: StrikeType = StrikeType.a24
    private val stateMutable: MutableStateFlow<ConnectionState> = MutableStateFlow(ConnectionState.Connecting)
    override val stateFlow: StateFlow<ConnectionState> = stateMutable.asStateFlow()
    /**
     * readKillsSince throws IllegalStateException if the killCount held here is still null when it
     * runs.
     */
    private val killCountMutable: MutableStateFlow<StrikerData> = MutableStateFlow(StrikerData())
    override val data: StateFlow<StrikerData> = killCountMutable.asStateFlow()
    /**
     * replay = 1 hands the latest event to each new collector, and the unbounded extra buffer
     * keeps emitters from suspending on slow collectors.
     */
    internal val strikeEvents = MutableSharedFlow<StrikeEvent>(replay = 1, extraBufferCapacity = Int.MAX_VALUE)
    override val killCountState: SharedFlow<StrikeEvent> = strikeEvents.asSharedFlow()
    override val isReady: Boolean get() = ready

    /**
     * Fed by callback. replay = 1 lets readCharacteristic and writeCharacteristic catch a result
     * that lands between issuing the request and starting to collect; both clear the cache first
     * so a result from an earlier request is not matched.
     */
    internal val characteristicResults = MutableSharedFlow<CallbackResult>(
        replay = 1,
        extraBufferCapacity = Int.MAX_VALUE
    )

    /**
     * Each flag is cleared by readWithRetries before a read and set by callback on a successful
     * read; setReadyFlag holds the mapping from characteristic to flag.
     */
    private var displayedReady: Boolean = false
    private var errorReady: Boolean = false
    private var killReadReady: Boolean = false
    private var dataReady: Boolean = false
    private var killDisplayedReady: Boolean = false
    private var eventReadReady: Boolean = false
    private var eventDisplayedReady: Boolean = false
    /**
     * Used as a FIFO queue by readKillsSince, which takes events from the front and returns the
     * list at the end.
     */
    private val kills = mutableListOf<StrikeEvent>()

    /**
     * Treats one device ID read finishing within 10 s as ready; map drops the bytes, and a timeout
     * becomes a TimeoutException failure. readCharacteristic has no timeout of its own, so this
     * bound is what keeps a missing callback from hanging the caller.
     */
    override suspend fun awaitReadyTimeout(): Result<Unit> {
        return withTimeoutOrNull(10.toDuration(DurationUnit.SECONDS)) {
            readCharacteristic(strikeServiceUUID, deviceIdUUID).map { }
        } ?: Result.failure(TimeoutException())
    }

    /**
     * The A24 reads its newest kill (DeviceInfoCoroutine), relabels it as a test and also passes
     * it to [killCountState].
     */
    override suspend fun awaitResult(): Result<StrikeEvent> = DeviceInfoCoroutine(this)()

    override fun markGettingStrikesFailed() {
        stateMutable.update { ConnectionState.FailedGettingStrikes }
        Timber.d("##### C20... Failed getting strikes")
    }

    override fun clearReady() {
        ready = false
    }

    override fun markSynced() {
        stateMutable.update { ConnectionState.Synced }
        Timber.d("##### A24... Synced")
    }

    override fun markFailed() {
        stateMutable.update { ConnectionState.Failed }
        Timber.d("##### A24... Failed")
    }

    override fun markDisconnected() {
        stateMutable.update { ConnectionState.Disconnected }
        Timber.d("##### A24... Disconnected")
    }

    /**
     * Polls the kill displayed characteristic with the SyncingGettingStrikes state; three attempts
     * of about 1.2 s each fit well inside the 30 s bound.
     */
    override suspend fun awaitStrikeTimeout(): Result<Unit> {
        return withTimeoutOrNull(30.toDuration(DurationUnit.SECONDS)) {
            readWithRetries(
                deviceConnection = connection,
                serviceUuid = killServiceHeaderUuid,
                characteristicUuid = killDisplayedUuid,
                stateFlagValue = ConnectionState.SyncingGettingStrikes,
                maxAttempts = 3
            )
        } ?: Result.failure(TimeoutException())
    }

    /**
     * Walks kill numbers downward from the known count. For example, with killCount 3 and since at
     * 10:42:37, kill 3 is requested; an event numbered 3 at 10:50 moves the walk to 2, an event
     * numbered 0 is skipped by stepping down, an event timed before 10:42:00 ends the loop, and
     * reaching number 0 ends it too.
     */
    override suspend fun readKillsSince(since: Instant): Result<List<StrikeEvent>> {
        // Strike times come in whole minutes, so since is trimmed the same way: 10:42:37 becomes
        // 10:42:00, and a strike at 10:42 is not counted as older.
        val sinceTrimmed = since.truncatedTo(ChronoUnit.MINUTES)
        logger.log("A24Device", "Requesting strike events since $sinceTrimmed")
        val killCount: UShort = checkNotNull(killCountMutable.value.killCount) {
            "Attempted to read strikes without known kill count"
        }

        var startKill = killCount

        // A count of zero sends nothing to the device and returns kills as it stands.
        if (startKill > 0u) {
            logger.log("A24Device", "Requesting kill number $startKill")
            val result = writeWithRetries(
                serviceUuid = killServiceHeaderUuid,
                characteristicUuid = killDisplayedUuid,
                data = PacketBytes.uShortToBytes(startKill),
                writeType = WriteType.WITH_RESPONSE,
                maxAttempts = 3
            )

            result.onFailure { e ->
                Timber.tag("A24Device").i("Failed to fetch kill number $startKill. Error: ${e.message}")
                return Result.failure(e)
            }

            // The read's Result is ignored; the loop below relies only on what is queued in kills.
            readWithRetries(
                deviceConnection = connection,
                serviceUuid = killServiceHeaderUuid,
                characteristicUuid = killDataUuid,
                stateFlagValue = ConnectionState.SyncingGettingStrikes,
                maxAttempts = 3
            )

            // startKill is above zero on every pass: each branch decrements it and breaks before
            // it would reach zero, so the UShort never wraps.
            while (true) {
                val strikeEvent: StrikeEvent? = kills.removeFirstOrNull()

                // An empty queue ends the whole gather with failure, even after earlier kills
                // succeeded.
                if (strikeEvent == null) {
                    // Fail if there isn't one where there should be
                    return Result.failure(RuntimeException("Doh"))
                }

                val number = strikeEvent.number

                Timber.d("##### A24... Got kill $number")

                // A zero number marks an empty slot; the walk steps down without checking its time
                // or matching it against startKill.
                if (number == 0) {
                    logger.log("A24Device", "Skipping kill at $startKill with zero data")
                    // Move back a number
                    startKill--
                    if (startKill > 0u) {
                        logger.log("A24Device", "Requesting kill number $startKill")
                        writeWithRetries(
                            serviceUuid = killServiceHeaderUuid,
                            characteristicUuid = killDisplayedUuid,
                            data = PacketBytes.uShortToBytes(startKill),
                            writeType = WriteType.WITH_RESPONSE,
                            maxAttempts = 3
                        ).onFailure { e ->
                            Timber.tag("A24Device").i("Failed to fetch kill number $startKill. Error: ${e.message}")
                            return Result.failure(e)
                        }

                        readWithRetries(
                            deviceConnection = connection,
                            serviceUuid = killServiceHeaderUuid,
                            characteristicUuid = killDataUuid,
                            stateFlagValue = ConnectionState.SyncingGettingStrikes,
                            maxAttempts = 3
                        )
                    } else {
                        break
                    }
                } else {
                    logger.log("A24Device", "Read kill number $number at ${strikeEvent.at}")
                    // The event must carry the number just requested; any mismatch aborts rather
                    // than risk pairing data with the wrong kill.
                    if (number.toUShort() != startKill) {
                        return Result.failure(
                            RuntimeException("Unexpected number for strike read: (was: $number, expected: $startKill)")
                        )
                    }

                    startKill--

                    val strikeInfoTime = strikeEvent.at

                    // Exit when we reach a stored strike.
                    if (strikeInfoTime.isBefore(sinceTrimmed)) {
                        break
                    }

                    if (startKill > 0u) {
                        logger.log("A24Device", "Requesting kill number $startKill")
                        writeWithRetries(
                            serviceUuid = killServiceHeaderUuid,
                            characteristicUuid = killDisplayedUuid,
                            data = PacketBytes.uShortToBytes(startKill),
                            writeType = WriteType.WITH_RESPONSE,
                            maxAttempts = 3
                        ).onFailure { e ->
                            Timber.tag("A24Device").i("Failed to fetch kill number $startKill. Error: ${e.message}")
                            return Result.failure(e)
                        }

                        readWithRetries(
                            deviceConnection = connection,
                            serviceUuid = killServiceHeaderUuid,
                            characteristicUuid = killDataUuid,
                            stateFlagValue = ConnectionState.SyncingGettingStrikes,
                            maxAttempts = 3
                        )
                    } else {
                        break
                    }
                }
            }
        }
        logger.log("A24Device", "Returning ${kills.size} kills")
        return Result.success(kills)
    }

    /** Ends a strike gather: the highest kill number read is written back as the one displayed. */
    override suspend fun finishSync(lastNumber: UShort?) {
        // A null number skips the write; the write's Result is discarded, so finishSync returns
        // normally either way.
        if (lastNumber != null) readKillNumber(lastNumber)
    }

    /**
     * Writes killNumber to the kill displayed characteristic with up to three attempts, all
     * bounded by 10 s, and turns the timeout into a TimeoutException failure.
     */
    suspend fun readKillNumber(killNumber: UShort): Result<Unit> {
        return withTimeoutOrNull(10.toDuration(DurationUnit.SECONDS)) {
            writeWithRetries(
                serviceUuid = killServiceHeaderUuid,
                characteristicUuid = killDisplayedUuid,
                data = PacketBytes.uShortToBytes(killNumber),
                writeType = WriteType.WITH_RESPONSE,
                maxAttempts = 3
            )
        } ?: Result.failure(TimeoutException())
    }

    /**
     * Returns the characteristic's bytes once its read callback arrives, or a failure if the read
     * cannot be queued or the callback reports a non-success status.
     */
    suspend fun readCharacteristic(serviceUuid: UUID, characteristicUuid: UUID): Result<ByteArray> {
        characteristicResults.resetReplayCache()
        // A false return means the read was never queued, so no callback will come and waiting
        // would hang.
        if (!connection.readCharacteristic(serviceUuid, characteristicUuid)) {
            return Result.failure(RuntimeException("Failed to read characteristic ${describeCharacteristic(characteristicUuid)}"))
        }

        // Wait for the read callback of this characteristic
        val response = characteristicResults.filter {
            // Matching is by characteristic UUID only; the service UUID is not checked.
            it is CallbackResult.OnCharacteristicRead && it.uuid == characteristicUuid
        }.first() as CallbackResult.OnCharacteristicRead

        // first() suspends without a timeout, so callers must bound it; the cast holds because the
        // filter admits only OnCharacteristicRead.
        return if (response.status == GattStatus.SUCCESS) {
            Result.success(response.value)
        } else {
            Result.failure(RuntimeException("Failed to read characteristic ${describeCharacteristic(characteristicUuid)}"))
        }
    }

    /**
     * Mirrors readCharacteristic for writes: clear the replay cache, queue the write, then suspend
     * without a timeout for this UUID's write callback.
     */
    suspend fun writeCharacteristic(
        serviceUuid: UUID,
        characteristicUuid: UUID,
        data: ByteArray,
        writeType: WriteType
    ): Result<Unit> {
        characteristicResults.resetReplayCache()
        val writeSuccess = connection.writeCharacteristic(
            serviceUuid = serviceUuid,
            characteristicUuid = characteristicUuid,
            value = data,
            writeType = writeType
        )

        if (!writeSuccess) {
            return Result.failure(RuntimeException("Failed to write characteristic"))
        }

        // Wait for the write callback of this characteristic
        val response = characteristicResults.filter {
            it is CallbackResult.OnCharacteristicWrite && it.uuid == characteristicUuid
        }.first() as CallbackResult.OnCharacteristicWrite

        return if (response.status == GattStatus.SUCCESS) {
            Result.success(Unit)
        } else {
            Result.failure(RuntimeException("Failed to write characteristic"))
        }
    }

    /**
     * Gives log and error labels; any UUID not listed, such as the service UUIDs or
     * actionCharacteristicUUID, reads as "Unknown".
     */
    fun describeCharacteristic(characteristicUuid: UUID): String {
        return when (characteristicUuid) {
            strikeBatteryVoltageUUID -> "Battery Voltage"
            strikeBatteryResistanceUUID -> "Battery Internal Resistance"
            strikeTimeUUID -> "Time"
            killDisplayedUuid -> "Kill Displayed"
            killDataUuid -> "Kill Data"
            killStateUuid -> "Kill State"
            killReadUuid -> "Kill Read"
            errorDisplayedUuid -> "Error Displayed"
            errorDataUuid -> "Error Data"
            errorReadUuid -> "Error Read"
            eventDisplayedUuid -> "Event Displayed"
            eventDataUuid -> "Event Data"
            eventReadUuid -> "Event Read"
            deviceIdUUID -> "Device ID"
            deviceControlUUID -> "Device Control"
            deviceStateUUID -> "Device State"
            deviceVersionUUID -> "Device Version"
            else -> "Unknown"
        }
    }

    /**
     * Unlike readCharacteristic, this does not wait on characteristicResults; it infers success
     * from the ready flag that callback sets. deviceConnection is used for the read, while
     * stateMutable and the flags are this instance's. maxAttempts of zero or less skips the loop.
     */
    suspend fun readWithRetries(
        deviceConnection: BluetoothPeripheral,
        serviceUuid: UUID,
        characteristicUuid: UUID,
        stateFlagValue: ConnectionState,
        maxAttempts: Int
    ): Result<Unit> {
        var attempts = 0

        while (attempts < maxAttempts) {
            // The state is re-published on every attempt, so observers see the sync phase even
            // after another state was set.
            stateMutable.update { stateFlagValue }

            Timber.d("##### A24... ${stateFlagValue}")

            Timber.d("##### A24... Attempt ${attempts + 1} for ${describeCharacteristic(characteristicUuid)}")

            // Clearing first means only a read completed during this attempt can count, not a
            // stale success from earlier.
            setReadyFlag(characteristicUuid, false)
            // The queue result is ignored; a refused read simply leaves the flag false for this
            // attempt.
            deviceConnection.readCharacteristic(serviceUuid, characteristicUuid)

            // The wait is fixed: a callback that arrives sooner does not end it early, so three
            // attempts take about 3.6 s when no data arrives.
            delay(1200L)

            // This mapping must match setReadyFlag; characteristics not listed, such as
            // killStateUuid, always yield false and use up every attempt.
            val gotData = when (characteristicUuid) {
                deviceIdUUID -> displayedReady
                deviceVersionUUID -> errorReady
                killReadUuid -> killReadReady
                killDisplayedUuid -> killDisplayedReady
                eventReadUuid -> eventReadReady
                eventDisplayedUuid -> eventDisplayedReady
                killDataUuid -> dataReady
                else -> false
            }

            if (gotData) {
                return Result.success(Unit)
            }

            attempts++
        }

        Timber.i("##### A24... Failed to read ${describeCharacteristic(characteristicUuid)} after $maxAttempts attempts")
        return Result.success(Unit)
    }

    /**
     * The flag is set before the result is emitted, so code resumed by the emission already sees
     * it.
     */
    override val callback: BluetoothPeripheralCallback = DeviceCallback { result ->
        if (result is CallbackResult.OnCharacteristicRead && result.status == GattStatus.SUCCESS) {
            setReadyFlag(result.uuid, true)
        }
        // With an unbounded extra buffer, tryEmit does not drop results while a collector lags.
        characteristicResults.tryEmit(result)
    }

    /**
     * Characteristics outside this mapping are ignored, so reads of them never mark anything
     * ready.
     */
    private fun setReadyFlag(characteristicUuid: UUID, value: Boolean) {
        when (characteristicUuid) {
            deviceIdUUID -> displayedReady = value
            deviceVersionUUID -> errorReady = value
            killReadUuid -> killReadReady = value
            killDisplayedUuid -> killDisplayedReady = value
            eventReadUuid -> eventReadReady = value
            eventDisplayedUuid -> eventDisplayedReady = value
            killDataUuid -> dataReady = value
        }
    }

    /**
     * Delays come only between attempts: with maxAttempts 3 and every write failing, three writes
     * and two 1.2 s pauses occur before the failure. Each attempt waits on writeCharacteristic
     * without its own timeout; readKillNumber bounds it, while readKillsSince calls it without any
     * timeout around it. maxAttempts of zero fails at once without writing.
     */
    suspend fun writeWithRetries(
        serviceUuid: UUID,
        characteristicUuid: UUID,
        data: ByteArray,
        writeType: WriteType,
        maxAttempts: Int
    ): Result<Unit> {
        var attempts = 0

        while (attempts < maxAttempts) {
            val result = writeCharacteristic(
                serviceUuid = serviceUuid,
                characteristicUuid = characteristicUuid,
                data = data,
                writeType = writeType
            )

            if (result.isSuccess) {
                return result
            }

            if (attempts < maxAttempts - 1) {
                delay(1200L)
            }

            attempts++
        }

        return Result.failure(RuntimeException("Failed to write characteristic after $maxAttempts attempts"))
    }

    /**
     * Needs at least 12 bytes and reads only bytes 5 to 11; the strike type is always Trigger and
     * the duration always 0.0.
     */
    fun parseStrikeEvent(bs: ByteArray): StrikeEvent {
        if (bs.size < 12) {
            throw IllegalArgumentException("Invalid size for strike event: ${PacketBytes.toHex(bs)} (expected: 12)")
        }

        // Byte 5 is passed on as the event's temperature.
        val errorCode = bs[5]
        val minutes = PacketBytes.readInt(0, bs.slice(6..10).toByteArray())
        // The device counts in minutes, so the value is scaled to epoch seconds: 28,000,000
        // minutes becomes 1,680,000,000 s.
        val timestamp = Instant.ofEpochSecond(minutes.toLong() * 60)
        // The value read at offset 10 becomes the event's number, which readKillsSince compares
        // with the kill number it requested.
        val energy = PacketBytes.readUShort(10, bs).toUInt()

        return StrikeEvent(
            serial = serial,
            number = energy.toInt(),
            type = StrikeType2.Trigger,
            at = timestamp,
            duration = 0.0,
            temperature = errorCode
        )
    }

    companion object {
        /**
         * Limits BLE scans to peripherals that advertise this service UUID.
         */
        val scanFilter: ScanFilter = ScanFilter.Builder()
            .setServiceUuid(
                ParcelUuid(
                    uuidFrom(
                        "1234",
                        "00000000-0000-1000-8000-00805f9b34fb"
                    )
                )
            )
            .build()

        /**
         * The values below are fixed service and characteristic UUIDs; describeCharacteristic,
         * readWithRetries and setReadyFlag compare them with equality.
         */
        val strikeServiceUUID:              UUID = uuidFrom("DE11", "00000000-1212-EFDE-1523-785FEF13D123")
        val deviceIdUUID:                   UUID = uuidFrom("DE12", "00000000-1212-EFDE-1523-785FEF13D123")
        val deviceControlUUID:              UUID = uuidFrom("DE13", "00000000-1212-EFDE-1523-785FEF13D123")
        val deviceStateUUID:                UUID = uuidFrom("DE14", "00000000-1212-EFDE-1523-785FEF13D123")
        val deviceVersionUUID:              UUID = uuidFrom("DE15", "00000000-1212-EFDE-1523-785FEF13D123")

        val strikeBatteryServiceUUID:       UUID = uuidFrom("FADE", "00000000-1212-EFDE-1523-785FEF13D123")
        val strikeBatteryVoltageUUID:       UUID = uuidFrom("FAD1", "00000000-1212-EFDE-1523-785FEF13D123")
        val strikeBatteryResistanceUUID:    UUID = uuidFrom("FAD2", "00000000-1212-EFDE-1523-785FEF13D123")

        val strikeDebugServiceUUID:         UUID = uuidFrom("F1AE", "00000000-1212-EFDE-1523-785FEF13D123")
        val strikeTimeUUID:                 UUID = uuidFrom("F1AF", "00000000-1212-EFDE-1523-785FEF13D123")

        /**
         * Kill characteristics are reached through this service: readKillsSince writes to
         * killDisplayedUuid and reads killDataUuid.
         */
        val killServiceHeaderUuid:          UUID = uuidFrom("D00D", "00000000-1212-EFDE-1523-785FEF13D123")
        val killDisplayedUuid:              UUID = uuidFrom("D20D", "00000000-1212-EFDE-1523-785FEF13D123")
        val killDataUuid:                   UUID = uuidFrom("D30D", "00000000-1212-EFDE-1523-785FEF13D123")
        val killStateUuid:                  UUID = uuidFrom("D50D", "00000000-1212-EFDE-1523-785FEF13D123")
        val killReadUuid:                   UUID = uuidFrom("D60D", "00000000-1212-EFDE-1523-785FEF13D123")
        val errorServiceHeaderUuid:         UUID = uuidFrom("E770", "00000000-1212-EFDE-1523-785FEF13D123")
        val errorDisplayedUuid:             UUID = uuidFrom("E771", "00000000-1212-EFDE-1523-785FEF13D123")
        val errorDataUuid:                  UUID = uuidFrom("E772", "00000000-1212-EFDE-1523-785FEF13D123")
        val errorReadUuid:                  UUID = uuidFrom("E773", "00000000-1212-EFDE-1523-785FEF13D123")
        val actionCharacteristicUUID:       UUID = uuidFrom("DEAD", "00000000-1212-EFDE-1523-785FEF13D123")
        val eventDisplayedUuid:             UUID = uuidFrom("D2ED", "00000000-1212-EFDE-1523-785FEF13D123")
        val eventDataUuid:                  UUID = uuidFrom("DEED", "00000000-1212-EFDE-1523-785FEF13D123")
        val eventReadUuid:                  UUID = uuidFrom("D3ED", "00000000-1212-EFDE-1523-785FEF13D123")
    }
}
