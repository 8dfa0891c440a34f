/*
 * Runs a data sync in a coroutine worker, but only while the local authentication service reports
 * a signed-in state. The worker reports success whether or not a sync ran. getForegroundInfo
 * builds the notification used when the work runs in the foreground.
 */
package nz.torneren.work

import android.content.Context

import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters

import app.store.LocalAuthenticationService

import app.traps2.DataSyncService

import nz.torneren.R

class SyncWorker(
    appContext: Context,
    params: WorkerParameters,
    private val localAuthenticationService: LocalAuthenticationService,
    private val dataService: DataSyncService
) :
    CoroutineWorker(
        appContext,
        params
    ) {
    override suspend fun doWork(): Result {
        // When not authenticated, the sync is skipped and the result is still success.
        if (localAuthenticationService.isAuthenticated()) {
            dataService.sync2()
        }

        return Result.success()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // The notification channel ID comes from a string resource rather than a literal.
        val builder = NotificationCompat.Builder(
            applicationContext, applicationContext.getString(R.string.channel_sync)
        )
        builder.setSmallIcon(
            R.drawable.ic_stat_sync
        )
        builder.setContentTitle(
            applicationContext.getString(R.string.sync_notification_title)
        )
        builder.setContentText(
            applicationContext.getString(R.string.sync_notification_message)
        )
        // The notification resource ID identifies the notification, and 0 is passed as the
        // foreground service type.
        return ForegroundInfo(
            R.id.notification_sync,
            builder.build(),
            0
        )
    }
}
