package app.device

import s9.p_2

/**
 * Reads the last kill read value from the kill service, up to 3 tries.
 */
internal suspend fun StrikeDevice.readKillRead(peripheral: p_2) =
    readWithRetries(
        peripheral,
        StrikeDevice.killServiceHeaderUuid,
        StrikeDevice.killReadUuid,
        ConnectionState.SyncingRetryingKillRead,
        3
    )
