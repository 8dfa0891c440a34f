/*
 * Reads killReadUuid under killServiceHeaderUuid through readWithRetries, reporting
 * SyncingRetryingKillRead and passing 3 as the limit.
 */
package app.device

import com.welie.blessed.BluetoothPeripheral

internal suspend fun StrikeDevice.readKillRead(peripheral: BluetoothPeripheral) =
    readWithRetries(
        peripheral,
        StrikeDevice.killServiceHeaderUuid,
        StrikeDevice.killReadUuid,
        ConnectionState.SyncingRetryingKillRead,
        3
    )
