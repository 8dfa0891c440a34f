package app.traps2

import app.device.ConnectionState
import app.device.DeviceInfo
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap

/**
 * What the app keeps about a connected trap between device emissions, by trap id: whether it was
 * deleted, when it was last found out of reach, whether its low-battery notice went out and
 * whether that notice is wanted. Saved records last for the process; every ConnectedTrap of the
 * trap reads the saved one.
 */
data class TrapRecord(
    val id: String,
    val deleted: Boolean = false,
    val notAvailableAt: Instant? = null,
    val lowVoltageNotified: Boolean = false,
    val notifyOnLowVoltage: Boolean = true,
) {
    /** Changes a copy of a record; build() gives the changed record, which save() then keeps. */
    class Builder(private var record: TrapRecord) {
        fun notAvailableAt(at: Instant): Builder = apply { record = record.copy(notAvailableAt = at) }

        fun lowVoltageNotified(notified: Boolean): Builder = apply { record = record.copy(lowVoltageNotified = notified) }

        fun build(): TrapRecord = record
    }

    /** Keeps this record as its trap's current one. */
    fun save(): TrapRecord = apply { saved[id] = this }

    companion object {
        private val saved = ConcurrentHashMap<String, TrapRecord>()

        /** The saved record of the trap with [id], or a fresh one when none was saved. */
        fun of(id: String): TrapRecord = saved[id] ?: TrapRecord(id)
    }
}

/** The current time, as records are stamped. */
internal fun now(): Instant = Instant.now()

val ConnectedTrap.deleted: Boolean get() = TrapRecord.of(id).deleted

/** The device is in the list but its connection failed, so the trap cannot be reached. */
val ConnectedTrap.trapNotAvailable: Boolean get() = connectionStatus == ConnectionState.Failed

/** What the device last reported, null while it has reported nothing. */
val ConnectedTrap.lastData: DeviceInfo? get() = data

val ConnectedTrap.lowVoltageNotified: Boolean get() = TrapRecord.of(id).lowVoltageNotified

val ConnectedTrap.notifyOnLowVoltage: Boolean get() = TrapRecord.of(id).notifyOnLowVoltage

/** Starts a change of this trap's saved record. */
fun ConnectedTrap.notAvailableAt(at: Instant): TrapRecord.Builder = TrapRecord.Builder(TrapRecord.of(id)).notAvailableAt(at)

fun ConnectedTrap.lowVoltageNotified(notified: Boolean): TrapRecord.Builder =
    TrapRecord.Builder(TrapRecord.of(id)).lowVoltageNotified(notified)
