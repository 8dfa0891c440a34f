/*
 * Reads eventDisplayedUuid under actionCharacteristicUUID through readWithRetries, reporting
 * SyncingRetryingEventDisplay and passing 3 as the limit.
 */
package app.device

import com.welie.blessed.BluetoothPeripheral

internal suspend fun StrikeDevice.readEventDisplay(peripheral: BluetoothPeripheral) =
    readWithRetries(
        peripheral,
        StrikeDevice.actionCharacteristicUUID,
        StrikeDevice.eventDisplayedUuid,
        ConnectionState.SyncingRetryingEventDisplay,
        3
    )
