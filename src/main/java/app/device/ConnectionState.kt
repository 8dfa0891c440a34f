/*
 * Lists the connection and sync stages a device passes through, and maps each stage to a display
 * label. The retry stages are the states that the read helpers report while they retry a single
 * characteristic.
 */
package app.device

import android.content.Context
import nz.torneren.R

enum class ConnectionState {
    Disconnected,
    Connecting,
    Connected,
    Failed,
    Syncing,
    /**
     * Each read helper passes one of these states to readWithRetries, so there is one retry state
     * for each value read during sync.
     */
    SyncingRetryingDeviceId,
    SyncingRetryingDeviceVersion,
    SyncingRetryingState,
    SyncingRetryingBattery,
    SyncingRetryingStrike,
    SyncingRetryingKillRead,
    SyncingRetryingKillDisplayed,
    SyncingRetryingEventCount,
    SyncingRetryingEventDisplay,
    Ready,
    SyncingGettingStrikes,
    FailedGettingStrikes,
    Synced;

    /**
     * Most states return localized text from string resources, but Failed, Syncing, Ready and
     * FailedGettingStrikes return fixed English strings.
     */
    fun toLabel(context: Context): String {
        // The when expression is exhaustive over the enum, so adding a state without giving it a
        // label fails to compile.
        return when (this) {
            Disconnected -> context.getString(R.string.disconnected)
            Connecting -> context.getString(R.string.connecting)
            Connected -> context.getString(R.string.connected)
            Failed -> "Failed"
            Syncing -> "Syncing"
            SyncingRetryingDeviceId -> context.getString(R.string.syncing_device_id)
            SyncingRetryingDeviceVersion -> context.getString(R.string.sync_version)
            SyncingRetryingState -> context.getString(R.string.sync_state)
            SyncingRetryingBattery -> context.getString(R.string.sync_battery)
            SyncingRetryingStrike -> context.getString(R.string.sync_strike)
            SyncingRetryingKillRead -> context.getString(R.string.sync_kill)
            SyncingRetryingKillDisplayed -> context.getString(R.string.sync_kill_count)
            SyncingRetryingEventCount -> context.getString(R.string.sync_event)
            SyncingRetryingEventDisplay -> context.getString(R.string.sync_event_count)
            Ready -> "Ready"
            SyncingGettingStrikes -> context.getString(R.string.getting_strikes)
            FailedGettingStrikes -> "Failed getting strikes"
            Synced -> context.getString(R.string.sync_complete)
        }
    }
}
