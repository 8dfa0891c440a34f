/*
 * Wraps a Bluetooth LE scan result and decodes the manufacturer-specific data stored under ID 0x59
 * into a device address and status flags. The address comes from the first four bytes, read as an
 * int and formatted by Serials.formatter. Separate bits of byte 5 give the discoverable, strike,
 * low-battery and activated flags, and bytes 6 and 7 give a kill count.
 */
package device.message

import android.bluetooth.le.ScanResult
import device.message.Serials
import packet.PacketBytes
import app.device.ConnectRequest

data class DeviceScanResult(override val result: ScanResult) : ConnectRequest {
    /**
     * Empty when the scan record or that manufacturer entry is missing.
     */
    private val scanData: ByteArray = result.scanRecord?.getManufacturerSpecificData(0x59) ?: byteArrayOf()
    /**
     * toUInt().toLong() keeps the id unsigned before formatting, so an int of -1 formats as
     * 4294967295.
     */
    override val address: String get() = Serials.formatter.format(PacketBytes.readInt(0, scanData).toUInt().toLong())

    override fun isDiscoverable(): Boolean {
        // Each flag getter tests one bit of byte 5. For example, a byte of 0x41 is both
        // discoverable (0x40) and activated (0x01).
        return (scanData[5].toInt() and 0x40) != 0
    }

    override fun hasStrikesAvailable(): Boolean {
        return (scanData[5].toInt() and 0x02) != 0
    }

    override fun isActivated(): Boolean {
        return (scanData[5].toInt() and 0x01) != 0
    }

    /** Bit 3 of byte 5, as toString reports it. */
    val hasLowBattery: Boolean get() = (scanData[5].toInt() and 0x08) != 0

    val killCount: UShort get() {
        // Only bytes 6 and 7 are passed, so readUShort reads from offset 0 of that two-byte slice.
        return PacketBytes.readUShort(0, scanData.sliceArray(6..7)).toUShort()
    }

    /**
     * The charging, USB and battery-level values are decoded only here, and valid only reports
     * whether the data is nine bytes long.
     */
    override fun toString(): String {
        return "C20ScanResult(device=${result.device.address}" +
                ", scanData=${scanData.contentToString()}" +
                ", valid=${scanData.size == 9}" +
                ", id=${PacketBytes.readInt(0, scanData).toUInt()}" +
                ", deviceType=${scanData[4].toUByte()}" +
                ", activated=${isActivated()}" +
                ", strikesAvailable=${hasStrikesAvailable()}" +
                ", lowBattery=${(scanData[5].toInt() and 0x08) != 0}" +
                ", charging=${(scanData[5].toInt() and 0x10) != 0}" +
                ", usbConnected=${(scanData[5].toInt() and 0x20) != 0}" +
                ", killCount=$killCount" +
                ", batteryLevel=${scanData[8].toUByte()}" +
                ", isDiscoverable=${isDiscoverable()}"
    }
}
