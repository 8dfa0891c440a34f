package permissions

import android.content.Context

/** The permissions [purpose] needs and which of them [context]'s app has not been granted now. */
fun checkPermissionsGranted(context: Context, purpose: PermissionPurpose): PermissionSet =
    PermissionsProvider().forBleScanning(context, purpose)
