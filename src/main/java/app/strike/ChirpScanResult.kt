/*
 * Wraps a scan result and reads device state out of its advertised service UUIDs, each
 * contributing one 16-bit part. Parts 0 and 1 form the id, part 2 carries flag bits, and parts 4
 * and 5 pack two byte-sized values each, in their high and low bytes. Equality and hashing follow
 * the wrapped result only.
 */
package app.strike

import android.bluetooth.le.ScanResult
import android.os.ParcelUuid
import app.device.ConnectRequest
import model.BatteryStatus
import app.trap.OutputPower
import app.trap.TrapId
import java.util.UUID

/** ScanResult wrapper that parses the serviceUuids field. */
class ChirpScanResult(override val result: ScanResult) : ConnectRequest {

    /**
     * Takes bits 32..47 of each UUID's most significant half; for 0000ABCD-0000-1000-… that yields
     * 0xABCD. The list is null when there is no scan record or no service UUIDs.
     */
    private val serviceParts = result.scanRecord?.serviceUuids?.map(ParcelUuid::getUuid)
        ?.map(UUID::getMostSignificantBits)
        ?.map { ((it and 0xFFFF_0000_0000L) shr 32) }?.map(Long::toInt)?.map(Int::toUInt)
    override fun isChirp() = true

    override fun equals(other: Any?) = other is ChirpScanResult && result == other.result
    override fun hashCode() = result.hashCode()
    /**
     * Parses as ((1 shl index) and part(2)) != 0, which tests bit index of part 2.
     */
    private fun flag(index: Int) = 1 shl index and part(2) != 0
    /**
     * A missing list or an out-of-range index both read as 0.
     */
    private fun part(index: Int) = serviceParts?.getOrNull(index)?.toInt() ?: 0
    /**
     * Part 1 supplies the upper 16 bits and part 0 the lower; parts 0x0001 and 0x0002 give
     * 0x00010002.
     */
    private fun rawId(): Int = (part(1) shl 16) or part(0)
    /**
     * A result counts as valid only when exactly six service UUIDs are present.
     */
    fun isValid(): Boolean = serviceParts?.size == 6

    /**
     * The mask widens the id to its unsigned value, so an id with the top bit set is not formatted
     * as negative.
     */
    override fun displayId() = TrapId.format(rawId().toLong() and 0xFFFFFFFFL)
    override fun hasStrikes() = flag(0) // strikesAvailable
    override fun isActivated() = flag(1) // activated
    override fun toString() = """
            valid=${isValid()} (${serviceParts?.map { "%04X".format(it.toLong()) }})
            id=${rawId().toUInt()} (${displayId()})
            legacy=${(result.scanRecord?.manufacturerSpecificData?.size() ?: 0) > 0}
            strikesAvailable=${flag(0)}
            activated=${flag(1)}
            moving=${flag(2)}
            lowBattery=${flag(3)}
            outputPower=${if (flag(4)) OutputPower.HIGH else OutputPower.LOW}
            newEvent=${flag(5)}
            newError=${flag(6)}
            voltage=${(part(4) ushr 8).toUInt().toFloat() / 255 * 3.6f}
            internalResistance=${part(4) and 0xFF}
            batteryState=${BatteryStatus.fromInternalResistance(part(4) and 0xFF)}
            kills=${part(5) ushr 8}
            unreadKills=${part(5) and 0xFF}
        """.trimIndent()
}
