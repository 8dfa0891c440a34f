package app.device

import s9.p_2

/**
 * Reads the displayed event value, retrying up to 3 times under its own retry state.
 */
internal suspend fun StrikeDevice.readEventDisplay(peripheral: p_2) =
    readWithRetries(
        peripheral,
        StrikeDevice.deadUuid,
        StrikeDevice.eventDisplayedUuid,
        ConnectionState.SyncingRetryingEventDisplay,
        3
    )
