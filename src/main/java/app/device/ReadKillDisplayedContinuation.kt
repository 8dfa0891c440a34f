/*
 * Reads killDisplayedUuid under killServiceHeaderUuid through readWithRetries, reporting
 * SyncingRetryingKillDisplayed and passing 3 as the limit.
 */
package app.device

import com.welie.blessed.BluetoothPeripheral

internal suspend fun StrikeDevice.readKillDisplayed(peripheral: BluetoothPeripheral) =
    readWithRetries(
        peripheral,
        StrikeDevice.killServiceHeaderUuid,
        StrikeDevice.killDisplayedUuid,
        ConnectionState.SyncingRetryingKillDisplayed,
        3
    )
