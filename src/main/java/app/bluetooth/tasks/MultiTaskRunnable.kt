/*
 * Runs one of twelve branch bodies chosen by kind: the values 0 to 10 each have a branch, and
 * every other value falls through to a fallback. Each branch casts first and second to the types
 * it expects, so the constructor arguments must match the kind or run() fails with a
 * ClassCastException. Kinds 3 to 7 handle Bluetooth LE scan results and GATT connection commands.
 * Kinds 0 to 2 queue work, set up a thread, or complete a Callable. Kind 10 and the fallback
 * finish message handling on exoPlayerImplInternal and on a Z_2 message. The instance keeps no
 * mutable state, because success and positionDiscontinuity are new locals on each run.
 */
package app.bluetooth.tasks

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.le.ScanResult
import android.graphics.Typeface
import android.os.Process
import android.os.StrictMode
import app.device.DeviceManager
import app.device.ConnectRequest
import app.device.ObserveSettingsCoroutine
import app.strike.ChirpScanResult
import device.message.DeviceScanResult
import s9.BleConnection
import s9.BleScanner
import s9.ConnectionPriority
import s9.ConnectionTask
import k6.NavigationUtil
import z2.W_2
import z2.Z_2
import z2.a0_2
import z2.m_2
import z2.y_2
import z2.z_2
import N3.A_2
import Fb.D_2
import timber.log.Timber
import java.util.concurrent.Callable

// Runs one of several small tasks; [kind] selects the task and [first]/[second] carry its inputs.
class MultiTaskRunnable(kind: Int, first: Any?, second: Any?) : Runnable {
    /**
     * Selects the branch in run(). Any value outside 0 to 10 reaches the fallback, which never
     * reads first.
     */
    @JvmField
    val kind = kind
    /**
     * For kinds 4 to 7 this is the BleConnection that the branch reads from or logs.
     */
    @JvmField
    val first = first
    @JvmField
    val second = second

    override fun run() {
        // Starts true, so kinds 5 and 7 only need to clear it when gatt is null or the request
        // returns false.
        var success = true
        var positionDiscontinuity = false
        when (this.kind) {
            0 -> {
                val multiTaskExecutor = this.first as MultiTaskExecutor
                val provider = this.second as Q6.b_2
                // Holding the executor's lock keeps the null check and the add together, so no
                // other block synchronized on the same executor can run between them.
                synchronized(multiTaskExecutor) {
                    // If multiTaskItem exists, the provider's value is added to it at once.
                    // Otherwise the provider itself is appended to multiTaskItems.
                    if (multiTaskExecutor.multiTaskItem != null) {
                        multiTaskExecutor.multiTaskItem!!.add(provider.get())
                    } else {
                        multiTaskExecutor.multiTaskItems.add(provider)
                    }
                }
            }
            1 -> {
                val threadFactory = this.first as s6.a_2
                // Priority and policy are applied to the current thread before the wrapped
                // runnable runs, so both hold for its whole body.
                Process.setThreadPriority(threadFactory.c)
                val threadPolicy = threadFactory.d
                // A null policy leaves the thread's existing StrictMode policy in place.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                (this.second as Runnable).run()
            }
            2 -> {
                val callable = this.first as Callable<*>
                val completion = this.second as j3.c_2
                // The result goes to i and any Exception goes to j on completion.x. Errors are not
                // caught and escape run().
                try {
                    val objectResult = callable.call()
                    (completion.x as s6.g_2).i(objectResult)
                } catch (e: Exception) {
                    (completion.x as s6.g_2).j(e)
                }
            }
            3 -> {
                val scanner = this.first as BleScanner
                val scanResult = this.second as ScanResult
                // Scan results are ignored completely while the scanner is not ready.
                if (scanner.isReady) {
                    val connectionFor = scanner.connectionFor(scanResult.device.address)
                    // The connection receives the latest BluetoothDevice before any payload check,
                    // so it is updated even when the advertisement is rejected afterwards.
                    connectionFor.device = scanResult.device
                    val objectAdapter = scanner.adapter
                    Timber.a.a("onDiscovered " + connectionFor.address)
                    val deviceScanResult = DeviceScanResult(scanResult)
                    var scanData: ConnectRequest? = deviceScanResult
                    // Only a nine byte payload counts as a complete scan result.
                    val data = deviceScanResult.data
                    if (!(data != null && data.size == 9)) {
                        scanData = null
                    }
                    // The nine-byte format is tried first and ChirpScanResult is the fallback. If
                    // neither is complete, run() returns without storing anything.
                    if (scanData == null) {
                        val chirpScanResult = ChirpScanResult(scanResult)
                        if (chirpScanResult.isComplete) {
                            scanData = chirpScanResult
                        } else {
                            scanData = null
                        }
                        if (scanData == null) {
                            return
                        }
                    }
                    val serial = scanData.serial()
                    // The serial is parsed as hexadecimal. An all-zero serial such as "00000000"
                    // gives 0, so nothing is stored and no coroutine is started.
                    if (serial.toLong(16) != 0L) {
                        // adapter.target is cast to DeviceManager. The serial is saved under the
                        // connection address, and an ObserveSettingsCoroutine is handed to D_2.y
                        // together with the manager's scope.
                        val deviceManager = objectAdapter.target as DeviceManager
                        deviceManager.preferences.putSerial(connectionFor.address, scanData.serial())
                        D_2.y(deviceManager.scope, null, null, ObserveSettingsCoroutine(deviceManager, scanData, null), 3)
                    }
                }
            }
            4 -> {
                val peripheral = this.first as BleConnection
                val bleConnectionCommand = this.second as BleConnection
                NavigationUtil.error("p", "connection timeout, disconnecting '%s'", peripheral.name)
                // The connection is closed first. ConnectionTask kind 6 is then posted on the main
                // handler 50 ms later, and pendingTask is cleared afterwards.
                bleConnectionCommand.close()
                bleConnectionCommand.mainHandler.postDelayed(ConnectionTask(bleConnectionCommand, 6), 50L)
                bleConnectionCommand.pendingTask = null
            }
            5 -> {
                val peripheral = this.first as BleConnection
                val bluetoothGattCharacteristic = this.second as BluetoothGattCharacteristic
                val bluetoothGatt = peripheral.gatt
                // A null gatt and a refused readCharacteristic count the same: both log an error
                // and call resetRead.
                if (bluetoothGatt == null || !bluetoothGatt.readCharacteristic(bluetoothGattCharacteristic)) {
                    success = false
                }
                if (success) {
                    NavigationUtil.log(3, "p", "reading characteristic <%s>", bluetoothGattCharacteristic.uuid)
                } else {
                    NavigationUtil.error("p", "readCharacteristic failed for characteristic: %s", bluetoothGattCharacteristic.uuid)
                    peripheral.resetRead()
                }
            }
            6 -> {
                val peripheral = this.first as BleConnection
                val runnable = this.second as Runnable
                try {
                    val bluetoothGatt = peripheral.gatt
                    // The command runs only when gatt is non-null and state equals 2. Otherwise it
                    // is skipped with no log and no resetRead.
                    if (!(bluetoothGatt == null || peripheral.state != 2)) {
                        runnable.run()
                    }
                } catch (e: Exception) {
                    NavigationUtil.error("p", "command exception for device '%s'", peripheral.name)
                    NavigationUtil.logMessage("p", 6, e.toString())
                    peripheral.resetRead()
                }
            }
            7 -> {
                val peripheral = this.first as BleConnection
                val connectionPriority = this.second as ConnectionPriority
                val bluetoothGatt = peripheral.gatt
                // As with reads, a null gatt and a false return both count as failure, but here
                // failure is only logged.
                if (bluetoothGatt == null || !bluetoothGatt.requestConnectionPriority(connectionPriority.value)) {
                    success = false
                }
                if (success) {
                    NavigationUtil.log(3, "p", "requesting connection priority %s", connectionPriority)
                } else {
                    val timberTree = Timber.a
                    timberTree.k("p")
                    timberTree.f(6, "could not request connection priority")
                }
                // ConnectionTask kind 7 is posted 500 ms later whether or not the priority request
                // succeeded.
                peripheral.handler.postDelayed(ConnectionTask(peripheral, 7), 500L)
            }
            8 -> {
                val count = (this.first as v2.m_2).c()
                (this.second as N2.e_2).a(count)
            }
            9 -> {
                (this.first as z1.b_2).j(this.second as Typeface)
            }
            10 -> {
                val exoPlayerImplInternal = this.first as z_2
                val messageInfo = this.second as A_2
                exoPlayerImplInternal.G -= messageInfo.b
                val acksComplete = exoPlayerImplInternal.G == 0
                if (messageInfo.d) {
                    exoPlayerImplInternal.H = messageInfo.e
                    exoPlayerImplInternal.I = true
                }
                if (acksComplete) {
                    val locationRequestRecord = messageInfo.f as W_2
                    val timeline = locationRequestRecord.a
                    // i0 and j0 are reset to -1 and 0 only when q() is false on h0.a and true on
                    // the new timeline.
                    if (!exoPlayerImplInternal.h0.a.q() && timeline.q()) {
                        exoPlayerImplInternal.i0 = -1
                        exoPlayerImplInternal.j0 = 0L
                    }
                    if (!timeline.q()) {
                        val asList = (timeline as a0_2).h.asList()
                        // v2.a_2.i receives whether the list length equals o.size. The loop then
                        // copies element i into the b field of o[i].
                        v2.a_2.i(asList.size == exoPlayerImplInternal.o.size)
                        for (i in 0 until asList.size) {
                            (exoPlayerImplInternal.o[i] as y_2).b = asList[i]
                        }
                    }
                    // Keeps this value unless a discontinuity position is computed below.
                    var discontinuityPositionUs: Long = -9223372036854775807L
                    if (exoPlayerImplInternal.I) {
                        if (locationRequestRecord.b != exoPlayerImplInternal.h0.b || locationRequestRecord.d != exoPlayerImplInternal.h0.s) {
                            positionDiscontinuity = true
                        }
                        if (positionDiscontinuity) {
                            // For a timeline whose q() is false and a b whose b() is false, the
                            // period for b.a is loaded into n and its e is added to d. For
                            // example, d 1000 and e 250 give 1250. In every other case d is used
                            // as it is.
                            discontinuityPositionUs = if (!timeline.q() && !locationRequestRecord.b.b()) {
                                val period = exoPlayerImplInternal.n
                                timeline.h(locationRequestRecord.b.a, period)
                                locationRequestRecord.d + period.e
                            } else {
                                locationRequestRecord.d
                            }
                        }
                    } else {
                        positionDiscontinuity = false
                    }
                    exoPlayerImplInternal.I = false
                    exoPlayerImplInternal.Q(locationRequestRecord, 1, positionDiscontinuity, exoPlayerImplInternal.H, discontinuityPositionUs, -1, false)
                }
            }
            else -> {
                val message = this.second as Z_2
                try {
                    synchronized(message) {}
                    try {
                        message.a.d(message.d, message.e)
                    } finally {
                        // b(true) sits in finally, so it runs even when delivery throws.
                        message.b(true)
                    }
                } catch (e: m_2) {
                    v2.a_2.o("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
        }
    }

}
