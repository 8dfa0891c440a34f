/*
 * Turns the callback-based Android GATT API into suspending calls. Each operation takes a
 * ConnectInterlock slot, checks the connected flag, stores its continuation under the
 * characteristic UUID (and, for descriptors, the descriptor UUID), then issues the gatt request.
 * The matching BluetoothGattCallback override removes that continuation and resumes it with the
 * value or a GattException. Reaching the disconnected state fails every pending continuation,
 * closes the notification channels and closes the gatt. gatt must be assigned, and the connection
 * callback must have reported connected, before any operation runs.
 */
package ble2

import errors.GattException
import app.di.ViewListener
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import java.util.Collections
import java.util.UUID

class GattClient(
    private val uuids: ViewListener,
    private val device: BluetoothDevice,
    private val interlock: ConnectInterlock,
) : BluetoothGattCallback(), ChunkRecord {
    private companion object {
        private val TAG = GattClient::class.simpleName
    }
    /**
     * Must be assigned before any method uses it. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gatt: BluetoothGatt
    // Set by the code that opens the connection, resumed from onConnectionStateChange
    var connectContinuation: Continuation<Unit>? = null
    /**
     * Holds only one pending discovery. A second connect() replaces the stored continuation.
     */
    private var servicesContinuation: Continuation<List<BluetoothGattService>>? = null
    /**
     * Holds one pending read per characteristic UUID. A second read of the same characteristic
     * replaces the stored continuation.
     */
    private val readContinuations: MutableMap<UUID, Continuation<ByteArray>> = Collections.synchronizedMap(LinkedHashMap())
    private val writeContinuations: MutableMap<UUID, Continuation<Unit>> = Collections.synchronizedMap(LinkedHashMap())
    /**
     * Entries are added by the callers that collect notifications. onCharacteristicChanged looks
     * them up by characteristic UUID.
     */
    val notifyCallbacks: MutableMap<UUID, ProducerScope<ByteArray>> = LinkedHashMap()
    // Pending descriptor writes, keyed by characteristic UUID and then descriptor UUID
    private val descriptorContinuations: MutableMap<UUID, MutableMap<UUID, Continuation<Unit>>> = Collections.synchronizedMap(LinkedHashMap())
    /**
     * Written only by onConnectionStateChange and read by checkConnected.
     */
    private var connected: Boolean = false
    /**
     * Stamps the current time into interlock.lastConnectMillis, so isRecentlyConnected reports
     * true during the reconnect window. The cleanup of pending work happens later, when the stack
     * reports the disconnected state.
     */
    fun disconnect() {
        interlock.lastConnectMillis[device.address] = interlock.clock.millis()
        gatt.disconnect()
    }
    private fun checkConnected() {
        if (!connected) throw GattException("not connected", 0)
    }
    /**
     * Does not open a link. It requires an existing connection and performs service discovery
     * within connectTimeoutMillis (10 s), and onServicesDiscovered supplies the result.
     */
    suspend fun connect(): List<BluetoothGattService> {
        interlock.acquireSlot(device)
        checkConnected()
        return withTimeout(GattTimeouts.connectTimeoutMillis) {
            suspendCancellableCoroutine<List<BluetoothGattService>> { continuation ->
                servicesContinuation = continuation
                gatt.discoverServices()
            }
        }
    }
    /**
     * setCharacteristicNotification runs before any slot or connection check. The descriptor write
     * then goes through writeDescriptor, which takes a slot and waits for onDescriptorWrite.
     */
    suspend fun setNotification(GattCharacteristic: BluetoothGattCharacteristic, enable: Boolean) {
        gatt.setCharacteristicNotification(GattCharacteristic, enable)
        val bluetoothGattDescriptor =
            GattCharacteristic.getDescriptor(uuids.clientConfigDescriptor as UUID)
        val descriptorValue: ByteArray = if (enable) {
            BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        } else {
            BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
        }

        writeDescriptor(bluetoothGattDescriptor, descriptorValue)
    }
    /**
     * Waits at most operationDelayMillis (1 s) for onCharacteristicRead. If it times out, the
     * stored entry stays until a callback, another read of the same UUID or a disconnect removes
     * it.
     */
    suspend fun readCharacteristic(GattCharacteristic: BluetoothGattCharacteristic): ByteArray {
        interlock.acquireSlot(device)
        checkConnected()
        return withTimeout(GattTimeouts.operationDelayMillis) {
            suspendCancellableCoroutine<ByteArray> { continuation ->
                readContinuations[GattCharacteristic.uuid] = continuation
                gatt.readCharacteristic(GattCharacteristic)
            }
        }
    }
    suspend fun writeCharacteristic(
        GattCharacteristic: BluetoothGattCharacteristic,
        value: ByteArray
    ) {
        interlock.acquireSlot(device)
        checkConnected()
        withTimeout(GattTimeouts.operationDelayMillis) {
            suspendCancellableCoroutine<Unit> { continuation ->
                writeContinuations[GattCharacteristic.uuid] = continuation
                // The value is set on the characteristic object just before the request, after the
                // slot is granted.
                GattCharacteristic.value = value
                gatt.writeCharacteristic(GattCharacteristic)
            }
        }
    }
    suspend fun writeDescriptor(
        GattDescriptor: BluetoothGattDescriptor,
        value: ByteArray
    ) {
        interlock.acquireSlot(device)
        checkConnected()
        withTimeout(GattTimeouts.operationDelayMillis) {
            suspendCancellableCoroutine<Unit> { continuation ->
                synchronized(descriptorContinuations) {
                    descriptorContinuations.getOrPut(GattDescriptor.characteristic.uuid) { LinkedHashMap() }[GattDescriptor.uuid] =
                        continuation
                }
                GattDescriptor.value = value
                gatt.writeDescriptor(GattDescriptor)
            }
        }
    }

    /**
     * trySend never suspends the callback thread. A value is dropped if the channel is full or
     * closed, or if no scope is registered for that UUID.
     */
    override fun onCharacteristicChanged(
        bluetoothGatt: BluetoothGatt,
        bluetoothGattCharacteristic: BluetoothGattCharacteristic
    ) {
        notifyCallbacks[bluetoothGattCharacteristic.uuid]?.trySend(bluetoothGattCharacteristic.value)
    }

    override fun onCharacteristicRead(
        bluetoothGatt: BluetoothGatt,
        bluetoothGattCharacteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        // The continuation is removed before resuming, so each callback resumes it at most once. A
        // callback with no pending read does nothing.
        val continuation: Continuation<ByteArray>? =
            readContinuations.remove(bluetoothGattCharacteristic.uuid)
        // Status 0 is GATT_SUCCESS, and any other status fails the read.
        if (status != 0) {
            if ((continuation != null)) {
                val failException = GattException("read ${bluetoothGattCharacteristic.uuid} failed")
                val failureResult = Result.failure<ByteArray>(failException)
                continuation.resumeWith(failureResult)
            }
        }
        else {
            val successResult = Result.success(bluetoothGattCharacteristic.value)
            continuation?.resumeWith(successResult)
        }
    }

    override fun onCharacteristicWrite(
        bluetoothGatt: BluetoothGatt,
        bluetoothGattCharacteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        // Follows the same pattern as onCharacteristicRead: remove first, then fail on a nonzero
        // status or resume with Unit.
        val continuation: Continuation<Unit>? = writeContinuations.remove(bluetoothGattCharacteristic.uuid)
        if (status != 0) {
            if ((continuation != null)) {
                val failException = GattException("write ${bluetoothGattCharacteristic.uuid} failed")
                val failureResult = Result.failure<Unit>(failException)
                continuation.resumeWith(failureResult)
            }
        }
        else {
            val successResult = Result.success(Unit)
            continuation?.resumeWith(successResult)
        }
    }

    override fun onConnectionStateChange(
        bluetoothGatt: BluetoothGatt,
        status: Int,
        newState: Int
    ) {
        // newState 2 is STATE_CONNECTED and 0 is STATE_DISCONNECTED.
        val isConnected = newState == 2
        connected = isConnected
        if (isConnected) {
            // The continuation is cleared after resuming, so a repeated connected callback does
            // nothing.
            connectContinuation?.resume(Unit)
            connectContinuation = null
        }
        else {
            // A nonzero status fails a pending connect whatever the new state is. For example,
            // status 8 with newState 0 fails the connect here and then also runs the disconnect
            // cleanup below.
            if ((status != 0)) {
                val failException = GattException("failed to connect $status")
                val failureResult = Result.failure<Unit>(failException)
                connectContinuation?.resumeWith(failureResult)
                connectContinuation = null
            }
            if ((newState == 0)) {
                val failException = GattException("disconnected", 0)
                val failureResult = Result.failure<List<BluetoothGattService>>(failException)
                servicesContinuation?.resumeWith(failureResult)
                // fail all readContinuations
                synchronized(readContinuations) {
                    for (readContinuation in readContinuations.values) {
                        val readException = GattException("disconnected", 0)
                        readContinuation.resumeWith(Result.failure(readException))
                    }
                    readContinuations.clear()
                }
                // fail all writeContinuations
                synchronized(writeContinuations) {
                    for (writeContinuation in writeContinuations.values) {
                        val writeException = GattException("disconnected", 0)
                        writeContinuation.resumeWith(Result.failure(writeException))
                    }
                    writeContinuations.clear()
                }
                // fail descriptorContinuations
                synchronized(descriptorContinuations) {
                    for (map in descriptorContinuations.values) {
                        for (descriptorContinuation in map.values) {
                            val descriptorException = GattException("disconnected", 0)
                            descriptorContinuation.resumeWith(Result.failure(descriptorException))
                        }
                    }
                    descriptorContinuations.clear()
                }
                // close notification channels
                for (notifyCallback in notifyCallbacks.values) {
                    val recordException = GattException("disconnected", 0)
                    // Closing each ProducerScope with the exception ends its channel, so
                    // collectors receive the GattException.
                    notifyCallback.close(recordException)
                }
                notifyCallbacks.clear()
                // After close this BluetoothGatt cannot be used again, so a later connection needs
                // a new one.
                bluetoothGatt.close()
            }
        }
    }

    /**
     * Looks up the pending write by characteristic UUID, then by descriptor UUID, and resumes it
     * only after leaving the synchronized block. For example, with two descriptors pending under
     * one characteristic, the first callback leaves one inner entry, and the second removes that
     * entry and the characteristic key.
     */
    override fun onDescriptorWrite(
        bluetoothGatt: BluetoothGatt,
        bluetoothGattDescriptor: BluetoothGattDescriptor,
        status: Int
    ) {
        val keyUuid = bluetoothGattDescriptor.characteristic.uuid
        val descriptorUuid = bluetoothGattDescriptor.uuid
        val continuation: Continuation<Unit>? = synchronized(descriptorContinuations) {
            val pending: MutableMap<UUID, Continuation<Unit>>? = descriptorContinuations[keyUuid]
            // Take the pending continuation and drop the inner map once it is empty
            if (pending != null) {
                val removed = pending.remove(descriptorUuid)
                if (pending.isEmpty()) {
                    descriptorContinuations.remove(keyUuid)
                }
                removed
            } else {
                null
            }
        }

        // A callback with no pending write resumes nothing, whatever its status.
        if ((status == 0)) {
            val success = Result.success(Unit)
            continuation?.resumeWith(success)
        } else {
            val failure = GattException("write descriptor failed " + bluetoothGattDescriptor.characteristic.uuid + " " + bluetoothGattDescriptor.uuid)
            val failureResult = Result.failure<Unit>(failure)
            continuation?.resumeWith(failureResult)
        }
    }

    /**
     * Resumes discovery with bluetoothGatt.services when the status is 0, and fails it otherwise.
     */
    override fun onServicesDiscovered(
        bluetoothGatt: BluetoothGatt,
        status: Int
    ) {
        if ((status != 0)) {
            val discoverException = GattException("discover services failed", 0)
            val failureResult = Result.failure<List<BluetoothGattService>>(discoverException)
            servicesContinuation?.resumeWith(failureResult)
        } else
            servicesContinuation?.resumeWith(
                Result.success(
                    bluetoothGatt.services
                )
            )

        // Cleared in every case, so a late or repeated discovery callback resumes nothing.
        servicesContinuation = null
    }
}
