package app.device

import s9.p_2

/**
 * Reads the displayed kill value from the kill service, retrying up to 3 times.
 */
internal suspend fun StrikeDevice.readKillDisplayed(peripheral: p_2) =
    readWithRetries(
        peripheral,
        StrikeDevice.killServiceHeaderUuid,
        StrikeDevice.killDisplayedUuid,
        ConnectionState.SyncingRetryingKillDisplayed,
        3
    )
