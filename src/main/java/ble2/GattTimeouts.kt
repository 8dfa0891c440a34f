/*
 * Holds shared time limits in milliseconds. GattClient uses connectTimeoutMillis (10 s) for
 * service discovery and operationDelayMillis (1 s) for each read or write.
 */
package ble2

import app.di.ViewListener
import java.time.Duration

class GattTimeouts(val context: ViewListener, val interlock: ConnectInterlock) {
    companion object {
        val scanTimeoutMillis = Duration.ofSeconds(31).toMillis()
        val connectTimeoutMillis = Duration.ofSeconds(10).toMillis()
        val operationDelayMillis = Duration.ofSeconds(1).toMillis()
        val retryDelayMillis = Duration.ofSeconds(1).toMillis()
    }
}
