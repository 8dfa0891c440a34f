/*
 * Spaces out operations per device address. acquireSlot lets one caller through at a time, using a
 * single-permit semaphore, and waits until 300 ms have passed since the last slot for that
 * address. isRecentlyConnected checks whether the time stored in lastConnectMillis falls inside
 * the reconnect window.
 */
package ble2

import android.bluetooth.BluetoothDevice
import android.os.Build
import java.time.Clock
import java.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class ConnectInterlock(val clock: Clock) {
    private companion object {
        private val TAG = ConnectInterlock::class.simpleName
    }
    private val interlockWindowMillis = Duration.ofMillis(300).toMillis()
    /**
     * The reconnect window is 6 s on API 29 and above and 21 s below it, one second more than the
     * base value.
     */
    private val reconnectDelayMillis = Duration.ofSeconds((if (Build.VERSION.SDK_INT >= 29) 5 else 20).toLong() + 1).toMillis()
    private val mutex: Semaphore = Semaphore(1)
    val lastConnectMillis: MutableMap<String, Long> = mutableMapOf()
    private val lastAttemptMillis: MutableMap<String, Long> = mutableMapOf()

    suspend fun acquireSlot(device: BluetoothDevice) {
        // One caller at a time; keeps a minimum gap between operations on the same device
        mutex.withPermit {
            val now = clock.millis()
            val last = (lastAttemptMillis[device.address]) ?: 0L
            // If the last slot was 100 ms ago, waitMs is 300 - 100 = 200. An address with no entry
            // uses 0, so waitMs is 0.
            val waitMs = maxOf(0L, interlockWindowMillis - (now - last))
            if (waitMs > 0) delay(waitMs)
            // The time is read again after the delay, so the next gap counts from when this slot
            // was granted.
            lastAttemptMillis[device.address] = clock.millis()
        }
    }

    fun isRecentlyConnected(device: BluetoothDevice): Boolean {
        val last = (lastConnectMillis[device.address]) ?: 0L
        return clock.millis() - last < reconnectDelayMillis
    }
}
