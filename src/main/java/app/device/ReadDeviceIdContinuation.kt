package app.device

import s9.p_2

/**
 * Reads the device id from the device service, with up to 3 tries.
 */
internal suspend fun StrikeDevice.readDeviceId(peripheral: p_2) =
    readWithRetries(
        peripheral,
        StrikeDevice.deviceServiceUuid,
        StrikeDevice.deviceIdUuid,
        ConnectionState.SyncingRetryingDeviceId,
        3
    )
