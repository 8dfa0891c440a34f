/*
 * Starts a background Bluetooth scan only when the scanning permissions are granted. A missing
 * permission or a failing scan start goes to the error reporter, and nothing is thrown to the
 * caller.
 */
package app.di

import android.content.Context
import permissions.checkPermissionsGranted
import app.strike.BleScanner
import app.errors.ErrorReporter
import permissions.PermissionPurpose as PermissionGroup
import permissions.PermissionsProvider as ScanPermissionsOwner
import scan.ScanSupport as TypeFactory
import nz.torneren.ScanResultReceiver

class ScanStarter(
    val context: Context,
    val scanPermissionsOwner: ScanPermissionsOwner,
    scanner: BleScanner,
    val errorReporter: ErrorReporter
) {

    /** Starts the background scan, as [startScan] does. */
    fun launch() = startScan()

    fun startScan() {
        val ctx = context
        val checkPermissionsGranted = checkPermissionsGranted(
            ctx,
            PermissionGroup.SCANNING
        )
        // An empty missing list is the only path that starts a scan. Otherwise the reported
        // message lists the permissions still missing.
        if (checkPermissionsGranted.missingPermissions().isEmpty()) {
            try {
                val i = ScanResultReceiver.pendingIntentFlags
                TypeFactory.beginScan(ctx)
            } catch (e: Throwable) {
                errorReporter.report(e)
            }
        } else {
            errorReporter.report(
                Throwable("missing permissions to begin scan ${checkPermissionsGranted.missingPermissions()}")
            )
        }
    }

    companion object {
        init {
            ScanStarter::class.simpleName
        }
    }
}
