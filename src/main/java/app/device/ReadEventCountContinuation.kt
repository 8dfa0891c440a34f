package app.device

import s9.p_2

/**
 * Reads the event count, retrying up to 3 times and reporting the retrying state.
 */
internal suspend fun StrikeDevice.readEventCount(peripheral: p_2) =
    readWithRetries(
        peripheral,
        StrikeDevice.deadUuid,
        StrikeDevice.eventReadUuid,
        ConnectionState.SyncingRetryingEventCount,
        3
    )
