package app.device

import s9.p_2

/**
 * Reads the firmware version from the device service, with up to 3 tries.
 */
internal suspend fun StrikeDevice.readDeviceVersion(peripheral: p_2) =
    readWithRetries(
        peripheral,
        StrikeDevice.deviceServiceUuid,
        StrikeDevice.deviceVersionUuid,
        ConnectionState.SyncingRetryingDeviceVersion,
        3
    )
