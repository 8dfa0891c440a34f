package app.scan

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import nz.torneren.ScanResultReceiver

/**
 * The PendingIntent the background Bluetooth scan delivers its results through, to
 * ScanResultReceiver. Starting and stopping the scan must use the same request code and intent, so
 * both build it here.
 */
fun createScanResultIntent(context: Context): PendingIntent {
    // The request code is based on the app's uid.
    val requestCode = 2131362351 + android.os.Process.myUid()
    val intent = Intent(context, ScanResultReceiver::class.java)
    intent.addFlags(Intent.FLAG_RECEIVER_REPLACE_PENDING)
    return PendingIntent.getBroadcast(
        context,
        requestCode,
        intent,
        ScanResultReceiver.pendingIntentFlags or PendingIntent.FLAG_UPDATE_CURRENT,
    )
}
