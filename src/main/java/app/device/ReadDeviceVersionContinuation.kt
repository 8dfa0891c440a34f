/*
 * Reads deviceVersionUUID from the strike service through readWithRetries, reporting
 * SyncingRetryingDeviceVersion and passing 3 as the limit.
 */
package app.device

import com.welie.blessed.BluetoothPeripheral

internal suspend fun StrikeDevice.readDeviceVersion(peripheral: BluetoothPeripheral) =
    readWithRetries(
        peripheral,
        StrikeDevice.strikeServiceUUID,
        StrikeDevice.deviceVersionUUID,
        ConnectionState.SyncingRetryingDeviceVersion,
        3
    )
