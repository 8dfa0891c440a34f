// Stand-in trap device (a C20) for the tests and the start: see the class comment below.
package nz.torneren.trapdevice

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.util.UUID

/**
 * A stand-in trap device (a C20), not a rebuilt one: a Bluetooth LE peer that lets the app's own
 * Bluetooth code run under Robolectric. It sits at Android's Bluetooth.
 *
 * Advertising: [advertise] hands its advertisement to Robolectric's LE scanner shadow, which
 * reports it to every scan whose filters it matches, so the app's scans (through the BLE library's
 * stand-in, or the scanner itself) find it; a scan that delivers to a PendingIntent gets each
 * advertisement as the system sends it, a broadcast with the results list. As an A24 ([a24]) it
 * advertises app.strike.ChirpScanResult's six service UUIDs instead. It advertises as the app's scan filter and
 * advertisement reader (app.device.C20Device's service, device.message.DeviceScanResult's
 * manufacturer data) look for a C20: its serial, device type, status flags, kill count and battery
 * level, from the values it holds.
 *
 * GATT: once advertised, it accepts each GATT connection the app opens to its address (Robolectric's
 * BluetoothDevice shadow hands it the connection): it offers C20Device's services (the Nordic UART
 * service with its RX and TX characteristics, the Memfault diagnostic service with its export
 * characteristic, each notifying characteristic with its configuration descriptor), reports the
 * connection, and reads each write to UART RX as the app's device.message.RequestEncoder frames a
 * request: a flags byte, a length code, then the payload, values low byte first. It acts on what it
 * is sent and answers with one notification on UART TX in the same layout (flags [ANSWER], the
 * request's length code, then the answer's payload):
 * - 0x11, device state (DeviceDataRequest): time, then one byte each of activation (0 deactivated,
 *   1 activated), detection (0 cleared, 1 detected), lid (1 closed), battery level (4 normal) and
 *   charging and USB (0), then the kill count (4 bytes), as device.message.DeviceStateResponse lists
 *   them;
 * - 0x13, activation key (ActivationKeyRequest): the device's [activationKey];
 * - 0x12, a command (SetCommandRequest, its Command code as payload): ACTIVATE activates (unless
 *   [refusesActivation]), DEACTIVATE deactivates, FIRE fires the striker (the kill count goes up and
 *   a striker event follows, see below), CLEAR clears the kill count and events; the answer's payload
 *   is the command's code and a status byte (0 done, 1 refused);
 * - 0x04, set time (SetTimeRequest): the device's clock is set; the answer is a status byte;
 * - 0x40, logs (LogsRequest: from, to, flag bits): the striker events in that time (read unsigned, as
 *   the app reads the times), as below, one after the other in one answer.
 * A striker event (device.message.StrikerEvent) is time, count, source (0 trigger, 2 user: a fired
 * test), trigger number, fire time and rewind time, 4 bytes each; after FIRE it is also notified on
 * its own with the length code [STRIKER_EVENT].
 * Memfault's export characteristic: when the app writes 0x01 to it, the device notifies each of its
 * [memfaultChunks] on it, a sequence byte first, and no longer holds them.
 */
class TrapDevice(
    val serial: UInt,
    val address: String = "C2:0D:00:00:00:01",
    var activated: Boolean = false,
    var killCount: Int = 0,
    var batteryLevel: Int = 90,
    /** Whether the device refuses the ACTIVATE command (a device that fails its activation). */
    var refusesActivation: Boolean = false,
    val a24: Boolean = false,
    /** Whether the device notifies the striker event after it fired (one whose report is lost does not). */
    var reportsFire: Boolean = true,
) {
    /** The device's clock (seconds since the epoch): it runs as the phone's does, from where the app last set it. */
    val time: Int get() = (System.currentTimeMillis() / 1000).toInt() + clockOffset
    private var clockOffset = 0

    /** The striker events the device has logged: (time, count, source). */
    val strikerEvents = mutableListOf<Triple<Int, Int, Int>>()

    /** The diagnostic chunks the device holds until the app asks for them. */
    val memfaultChunks = mutableListOf<ByteArray>()

    /** The device's activation key: its serial, low byte first, repeated to 16 bytes. */
    val activationKey: ByteArray get() = ByteArray(16) { (serial shr (8 * (it % 4))).toByte() }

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
     * Advertises: Robolectric's LE scanner reports this device (this advertisement, in place of an earlier one) to the scans started from now on,
     * and the device accepts the GATT connections opened to its address; each running PendingIntent
     * scan that it matches gets this advertisement as a broadcast at once.
     */
    fun advertise(context: Context) {
        val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setGattConnectionInterceptor { gatt -> accept(gatt) }
        // ScanRecord.parseFromBytes is hidden from the SDK: the system reads each advertisement with it.
        val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java)
            .invoke(null, advertisingBytes()) as ScanRecord
        val result = ScanResult(device, record, -60, SystemClock.elapsedRealtimeNanos())
        // A new advertisement replaces the device's last one, as a real scanner sees only the latest.
        ReflectionHelpers.getField<MutableSet<ScanResult>>(shadowOf(adapter.bluetoothLeScanner), "scanResults").removeIf { it.device.address == address }
        shadowOf(adapter.bluetoothLeScanner).addScanResult(result)
        val delivery = Intent().putExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
            .putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, arrayListOf(result))
        shadowOf(adapter.bluetoothLeScanner).activeScans.filter { scan -> scan.scanFilters().any { it.matches(result) } }
            .forEach { it.pendingIntent()?.send(context, 0, delivery) }
    }

    /** The connection the app has open, and its TX characteristic; null while none is. */
    private var gatt: BluetoothGatt? = null
    private var appCallback: BluetoothGattCallback? = null
    private var tx: BluetoothGattCharacteristic? = null
    private var export: BluetoothGattCharacteristic? = null
    private val main = Handler(Looper.getMainLooper())

    private fun notifying(uuid: UUID, properties: Int) = BluetoothGattCharacteristic(uuid,
        BluetoothGattCharacteristic.PROPERTY_NOTIFY or properties, BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE)
        .apply { addDescriptor(BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE or BluetoothGattDescriptor.PERMISSION_READ)) }

    /** Offers the device's services on a new connection, listens to its writes and reports it connected. */
    private fun accept(connection: BluetoothGatt) {
        val shadow = shadowOf(connection)
        val uart = BluetoothGattService(UART_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val rx = BluetoothGattCharacteristic(UART_RX, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE)
        val txCharacteristic = notifying(UART_TX, BluetoothGattCharacteristic.PROPERTY_READ)
        uart.addCharacteristic(rx)
        uart.addCharacteristic(txCharacteristic)
        val memfault = BluetoothGattService(MEMFAULT_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        // The export characteristic also takes the app's writes (its request for chunks).
        val export = notifying(MEMFAULT_EXPORT, BluetoothGattCharacteristic.PROPERTY_WRITE)
        memfault.addCharacteristic(export)
        shadow.addDiscoverableService(uart)
        shadow.addDiscoverableService(memfault)
        shadow.allowCharacteristicNotification(txCharacteristic)
        shadow.allowCharacteristicNotification(export)
        val callback = shadow.gattCallback
        gatt = connection
        appCallback = callback
        tx = txCharacteristic
        this.export = export
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = callback.onConnectionStateChange(g, status, newState)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = callback.onServicesDiscovered(g, status)
            @Deprecated("Deprecated in Java")
            override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) = callback.onCharacteristicRead(g, c, status)
            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = callback.onDescriptorWrite(g, d, status)
            @Deprecated("Deprecated in Java")
            @Suppress("DEPRECATION")
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                val written = c.value?.copyOf() ?: byteArrayOf()
                callback.onCharacteristicWrite(g, c, status)
                if (c.uuid == UART_RX) main.post { received(written) }
                if (c.uuid == MEMFAULT_EXPORT && written.contentEquals(byteArrayOf(1))) main.post { exportChunks() }
            }
        })
        main.post { shadow.notifyConnection(address) }
    }

    /** The connection the app has open to the device drops, for the HCI reason [status] (0x08: a timeout, as out of range). */
    fun drop(status: Int = 0x08) {
        val connection = gatt ?: return
        main.post { appCallback?.onConnectionStateChange(connection, status, BluetoothProfile.STATE_DISCONNECTED) }
    }

    /** Acts on a request written to UART RX and answers it. */
    private fun received(packet: ByteArray) {
        if (packet.size < 2) return
        val code = packet[1].toInt() and 0xff
        val payload = packet.copyOfRange(2, packet.size)
        when (code) {
            0x11 -> answer(code, int(time) + byteArrayOf(if (activated) 1 else 0, if (killCount > 0) 1 else 0, 1, 4, 0, 0) + int(killCount))
            0x13 -> answer(code, activationKey)
            0x12 -> {
                val command = if (payload.size >= 4) read(payload, 0) else 0
                val done = command(command)
                answer(code, payload.copyOf(4) + byteArrayOf(if (done) 0 else 1))
                if (command == FIRE && done && reportsFire) answer(STRIKER_EVENT, event(strikerEvents.last()))
            }
            0x04 -> { if (payload.size >= 4) clockOffset = read(payload, 0) - (System.currentTimeMillis() / 1000).toInt(); answer(code, byteArrayOf(0)) }
            0x40 -> {
                val from = read(payload, 0)
                val to = read(payload, 4)
                answer(code, strikerEvents.filter { it.first.toUInt() in from.toUInt()..to.toUInt() }.fold(byteArrayOf()) { bytes, e -> bytes + event(e) })
            }
        }
    }

    /** Runs a command by its code: whether the device did it. */
    private fun command(code: Int): Boolean = when (code) {
        ACTIVATE -> (!refusesActivation).also { if (it) activated = true }
        DEACTIVATE -> true.also { activated = false }
        FIRE -> true.also { killCount++; strikerEvents += Triple(time, killCount, 2) }
        CLEAR -> true.also { killCount = 0; strikerEvents.clear() }
        else -> false
    }

    private fun event(e: Triple<Int, Int, Int>) = int(e.first) + int(e.second) + int(e.third) + int(1) + int(120) + int(800)

    /** Notifies each held diagnostic chunk on the export characteristic, a sequence byte first. */
    @Suppress("DEPRECATION")
    private fun exportChunks() {
        val connection = gatt ?: return
        val characteristic = export ?: return
        memfaultChunks.forEachIndexed { sequence, chunk ->
            characteristic.value = byteArrayOf(sequence.toByte()) + chunk
            appCallback?.onCharacteristicChanged(connection, characteristic)
        }
        memfaultChunks.clear()
    }

    /** Notifies an answer on UART TX. */
    @Suppress("DEPRECATION")
    private fun answer(code: Int, payload: ByteArray) {
        val connection = gatt ?: return
        val characteristic = tx ?: return
        characteristic.value = byteArrayOf(ANSWER, code.toByte()) + payload
        appCallback?.onCharacteristicChanged(connection, characteristic)
    }

    private fun int(value: Int) = byteArrayOf(value.toByte(), (value ushr 8).toByte(), (value ushr 16).toByte(), (value ushr 24).toByte())

    private fun read(bytes: ByteArray, at: Int) = (0 until 4).fold(0) { v, i -> v or ((bytes[at + i].toInt() and 0xff) shl (8 * i)) }

    companion object {
        /** The device type byte a C20 advertises. */
        const val DEVICE_TYPE: Byte = 0x20

        /** The flags byte of the device's answers. */
        const val ANSWER: Byte = 0x01

        /** The length code of a striker event notified on its own. */
        const val STRIKER_EVENT = 0x20

        // The command codes device.message.Command sends.
        const val ACTIVATE = -382756333
        const val DEACTIVATE = 721180884
        const val FIRE = 1049702590
        const val CLEAR = 1682499629

        val UART_SERVICE: UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E")
        val UART_RX: UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E")
        val UART_TX: UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E")
        val MEMFAULT_SERVICE: UUID = UUID.fromString("54220000-f6a5-4007-a371-722f4ebd8436")
        val MEMFAULT_EXPORT: UUID = UUID.fromString("54220005-f6a5-4007-a371-722f4ebd8436")
        val CCC: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
