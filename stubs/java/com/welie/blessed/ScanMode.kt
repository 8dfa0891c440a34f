// Stand-in for the 'blessed' BLE library's ScanMode (see BluetoothCentralManager.kt): the LE scan
// mode, as android.bluetooth's scan settings value.
package com.welie.blessed

import android.bluetooth.le.ScanSettings

enum class ScanMode(val value: Int) {
    LOW_POWER(ScanSettings.SCAN_MODE_LOW_POWER),
    LOW_LATENCY(ScanSettings.SCAN_MODE_LOW_LATENCY),
}
