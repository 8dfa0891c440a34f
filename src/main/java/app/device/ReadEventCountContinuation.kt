/*
 * Reads eventReadUuid under actionCharacteristicUUID through readWithRetries, reporting
 * SyncingRetryingEventCount and passing 3 as the limit.
 */
package app.device

import com.welie.blessed.BluetoothPeripheral

internal suspend fun StrikeDevice.readEventCount(peripheral: BluetoothPeripheral) =
    readWithRetries(
        peripheral,
        StrikeDevice.actionCharacteristicUUID,
        StrikeDevice.eventReadUuid,
        ConnectionState.SyncingRetryingEventCount,
        3
    )
