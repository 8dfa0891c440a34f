// Stand-in for the 'blessed' BLE library's BluetoothPeripheral (see BluetoothCentralManager.kt): one
// remote device, keeping its android.bluetooth device and its GATT connection while it has one.
// Reads, writes and notification changes are queued and run one at a time on the GATT connection,
// as the library does; their results go to the peripheral's callback on the callback handler.
package com.welie.blessed

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import java.util.UUID

class BluetoothPeripheral internal constructor(
    val device: BluetoothDevice,
    private val context: Context,
    private val centralCallback: BluetoothCentralManagerCallback,
    private val callbackHandler: Handler,
) {
    companion object {
        /** The Client Characteristic Configuration descriptor that switches notifications. */
        private val CCC_DESCRIPTOR_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }

    /** The GATT connection to the device, null while it is not connected. */
    internal var gatt: BluetoothGatt? = null

    private var peripheralCallback: BluetoothPeripheralCallback? = null

    /** The device's connection state. */
    var state: ConnectionState = ConnectionState.DISCONNECTED
        private set

    val address: String get() = device.address

    /** The characteristics whose notifications are on. */
    private val notifying = HashSet<BluetoothGattCharacteristic>()

    private val commands = ArrayDeque<() -> Boolean>()
    private var commandBusy = false

    /** Opens the GATT connection; the central manager calls this for connectPeripheral. */
    internal fun connect(callback: BluetoothPeripheralCallback, autoConnect: Boolean) {
        peripheralCallback = callback
        state = ConnectionState.CONNECTING
        gatt = device.connectGatt(context, autoConnect, gattCallback, BluetoothDevice.TRANSPORT_LE)
    }

    /** Called by the central manager when it has closed the GATT connection. */
    internal fun disconnected() {
        state = ConnectionState.DISCONNECTED
        synchronized(commands) {
            commands.clear()
            commandBusy = false
        }
        synchronized(notifying) { notifying.clear() }
    }

    /** Whether notifications of [characteristic] are on. */
    fun isNotifying(characteristic: BluetoothGattCharacteristic): Boolean = synchronized(notifying) { characteristic in notifying }

    /** Ends the GATT connection; the disconnection is reported to the central manager's callback. */
    fun cancelConnection() {
        gatt?.disconnect()
    }

    fun getService(serviceUUID: UUID) = gatt?.getService(serviceUUID)

    fun getCharacteristic(serviceUUID: UUID, characteristicUUID: UUID): BluetoothGattCharacteristic? =
        getService(serviceUUID)?.getCharacteristic(characteristicUUID)

    /** Queues a read of the characteristic; false when it is not known on the connection. */
    fun readCharacteristic(serviceUuid: UUID, characteristicUuid: UUID): Boolean {
        val characteristic = getCharacteristic(serviceUuid, characteristicUuid) ?: return false
        return enqueue { gatt?.readCharacteristic(characteristic) == true }
    }

    /** Queues a write of [value] to the characteristic; false when it is not known on the connection. */
    @Suppress("DEPRECATION")
    fun writeCharacteristic(serviceUuid: UUID, characteristicUuid: UUID, value: ByteArray, writeType: WriteType): Boolean {
        val characteristic = getCharacteristic(serviceUuid, characteristicUuid) ?: return false
        val bytes = value.copyOf()
        return enqueue {
            characteristic.writeType = writeType.writeType
            characteristic.value = bytes
            gatt?.writeCharacteristic(characteristic) == true
        }
    }

    /** Switches notifications of the characteristic on or off. */
    @Suppress("DEPRECATION")
    fun setNotify(serviceUuid: UUID, characteristicUuid: UUID, enable: Boolean): Boolean {
        val characteristic = getCharacteristic(serviceUuid, characteristicUuid) ?: return false
        val descriptor = characteristic.getDescriptor(CCC_DESCRIPTOR_UUID) ?: return false
        return enqueue {
            val g = gatt ?: return@enqueue false
            if (!g.setCharacteristicNotification(characteristic, enable)) return@enqueue false
            descriptor.value = if (enable) BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            else BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
            g.writeDescriptor(descriptor)
        }
    }

    private fun enqueue(command: () -> Boolean): Boolean {
        if (gatt == null) return false
        synchronized(commands) { commands.addLast(command) }
        nextCommand()
        return true
    }

    private fun nextCommand() {
        while (true) {
            val command = synchronized(commands) {
                if (commandBusy) return
                val next = commands.removeFirstOrNull() ?: return
                commandBusy = true
                next
            }
            if (command()) return
            // A command the GATT connection refused is dropped and the next one runs.
            synchronized(commands) { commandBusy = false }
        }
    }

    private fun completedCommand() {
        synchronized(commands) { commandBusy = false }
        nextCommand()
    }

    private fun post(block: (BluetoothPeripheralCallback) -> Unit) {
        val callback = peripheralCallback ?: return
        callbackHandler.post { block(callback) }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    state = ConnectionState.CONNECTED
                    gatt.discoverServices()
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    val wasConnected = state == ConnectionState.CONNECTED
                    this@BluetoothPeripheral.gatt = null
                    gatt.close()
                    disconnected()
                    val hciStatus = HciStatus.fromValue(status)
                    callbackHandler.post {
                        if (wasConnected) centralCallback.onDisconnectedPeripheral(this@BluetoothPeripheral, hciStatus)
                        else centralCallback.onConnectionFailed(this@BluetoothPeripheral, hciStatus)
                    }
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.disconnect()
                return
            }
            post { it.onServicesDiscovered(this@BluetoothPeripheral) }
            callbackHandler.post { centralCallback.onConnectedPeripheral(this@BluetoothPeripheral) }
        }

        @Deprecated("Deprecated in Java")
        @Suppress("DEPRECATION")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val value = characteristic.value?.copyOf() ?: byteArrayOf()
            post { it.onCharacteristicUpdate(this@BluetoothPeripheral, value, characteristic, GattStatus.fromValue(status)) }
            completedCommand()
        }

        @Deprecated("Deprecated in Java")
        @Suppress("DEPRECATION")
        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val value = characteristic.value?.copyOf() ?: byteArrayOf()
            post { it.onCharacteristicWrite(this@BluetoothPeripheral, value, characteristic, GattStatus.fromValue(status)) }
            completedCommand()
        }

        @Deprecated("Deprecated in Java")
        @Suppress("DEPRECATION")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            val value = characteristic.value?.copyOf() ?: byteArrayOf()
            post { it.onCharacteristicUpdate(this@BluetoothPeripheral, value, characteristic, GattStatus.SUCCESS) }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            val characteristic = descriptor.characteristic
            @Suppress("DEPRECATION")
            if (status == BluetoothGatt.GATT_SUCCESS) synchronized(notifying) {
                if (descriptor.value?.contentEquals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE) == false) notifying.add(characteristic)
                else notifying.remove(characteristic)
            }
            post { it.onNotificationStateUpdate(this@BluetoothPeripheral, characteristic, GattStatus.fromValue(status)) }
            completedCommand()
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            post { it.onMtuChanged(this@BluetoothPeripheral, mtu, GattStatus.fromValue(status)) }
        }
    }
}
