package nz.torneren.trapdevice

import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import org.robolectric.Shadows.shadowOf

/**
 * A stand-in trap device (a C20), not a rebuilt one: a Bluetooth LE peer that lets the app's own
 * Bluetooth code run under Robolectric. It sits at Android's Bluetooth: [advertise] hands its
 * advertisement to Robolectric's LE scanner shadow, which reports it to every scan whose filters
 * it matches, so the app's scans (through the BLE library's stand-in, or the scanner itself) find
 * it; a scan that delivers to a PendingIntent gets each advertisement as the system sends it, a
 * broadcast with the results list. As an A24 ([a24]) it advertises app.strike.ChirpScanResult's six
 * service UUIDs instead. It advertises as the app's scan filter and advertisement reader (app.device.C20Device's
 * service, device.message.DeviceScanResult's manufacturer data) look for a C20: its serial, device
 * type, status flags, kill count and battery level, from the values it holds. It answers no GATT
 * requests yet: no connection path of the app is in the build.
 */
class TrapDevice(
    val serial: UInt,
    val address: String = "C2:0D:00:00:00:01",
    var activated: Boolean = false,
    var killCount: Int = 0,
    var batteryLevel: Int = 90,
    val a24: Boolean = false,
) {
    /** The advertised status flags (byte 5): activated, strikes available, discoverable. */
    private fun flags() = (if (activated) 0x01 else 0) or (if (killCount > 0) 0x02 else 0) or 0x40

    /** Company 0x59's manufacturer data: serial (little-endian), device type, flags, kill count, battery. */
    private fun manufacturerData() = byteArrayOf(
        serial.toByte(), (serial shr 8).toByte(), (serial shr 16).toByte(), (serial shr 24).toByte(),
        DEVICE_TYPE, flags().toByte(), killCount.toByte(), (killCount shr 8).toByte(), batteryLevel.toByte(),
    )

    /** The advertising packet's AD structures: flags, the 16-bit service 0x600D and the manufacturer data. */
    private fun advertisingBytes(): ByteArray {
        // An A24: serial (low and high half), flags, its service 0x1234, battery, kills (high byte).
        if (a24) return byteArrayOf(2, 0x01, 0x06, 13, 0x03) + listOf(serial.toInt(), (serial shr 16).toInt(), (if (killCount > 0) 1 else 0) or (if (activated) 2 else 0),
            0x1234, batteryLevel shl 8, killCount shl 8).flatMap { listOf(it.toByte(), (it shr 8).toByte()) }
        val data = byteArrayOf(0x59, 0x00) + manufacturerData()
        return byteArrayOf(2, 0x01, 0x06, 3, 0x03, 0x0D, 0x60, (data.size + 1).toByte(), 0xFF.toByte()) + data
    }

    /**
     * Advertises: Robolectric's LE scanner reports this device to the scans started from now on; each
     * running PendingIntent scan that it matches gets this advertisement as a broadcast at once.
     */
    fun advertise(context: Context) {
        val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
        // ScanRecord.parseFromBytes is hidden from the SDK: the system reads each advertisement with it.
        val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java)
            .invoke(null, advertisingBytes()) as ScanRecord
        val result = ScanResult(adapter.getRemoteDevice(address), record, -60, SystemClock.elapsedRealtimeNanos())
        shadowOf(adapter.bluetoothLeScanner).addScanResult(result)
        val delivery = Intent().putExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
            .putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, arrayListOf(result))
        shadowOf(adapter.bluetoothLeScanner).activeScans.filter { scan -> scan.scanFilters().any { it.matches(result) } }
            .forEach { it.pendingIntent()?.send(context, 0, delivery) }
    }

    companion object {
        /** The device type byte a C20 advertises. */
        const val DEVICE_TYPE: Byte = 0x20
    }
}
