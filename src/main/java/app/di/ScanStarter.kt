package app.di

import android.content.Context
import app.common.checkPermissionsGranted
import app.strike.BleScanner
import app.errors.ErrorReporter
import app.permissions.PermissionGroup
import app.scan.ScanPermissionsOwner
import app.trap.TypeFactory
import nz.torneren.ScanResultReceiver

class ScanStarter(
    val context: Context,
    val scanPermissionsOwner: ScanPermissionsOwner,
    scanner: BleScanner,
    val errorReporter: ErrorReporter
) {

    fun startScan() {
        val ctx = context
        val checkPermissionsGranted = checkPermissionsGranted(
            ctx,
            PermissionGroup.SCAN
        )
        // Scans only with the whole scan permission group granted; otherwise the missing list is
        // reported and nothing starts.
        if (checkPermissionsGranted.missingPermissions.isEmpty()) {
            try {
                val i = ScanResultReceiver.pendingIntentFlags
                TypeFactory.beginScan(ctx)
            } catch (e: Throwable) {
                errorReporter.report(e)
            }
        } else {
            errorReporter.report(
                Throwable("missing permissions to begin scan ${checkPermissionsGranted.missingPermissions}")
            )
        }
    }

    companion object {
        init {
            ScanStarter::class.simpleName
        }
    }
}
