/*
 * Reads deviceIdUUID from the strike service through readWithRetries, reporting
 * SyncingRetryingDeviceId and passing 3 as the limit.
 */
package app.device

import com.welie.blessed.BluetoothPeripheral

internal suspend fun StrikeDevice.readDeviceId(peripheral: BluetoothPeripheral) =
    readWithRetries(
        peripheral,
        StrikeDevice.strikeServiceUUID,
        StrikeDevice.deviceIdUUID,
        ConnectionState.SyncingRetryingDeviceId,
        3
    )
