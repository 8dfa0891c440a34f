package permissions

import android.content.Context
import check.LocationCheck

/**
 * Gives a screen the permission state it checks before using the device location; a fragment
 * asks for it once it has a context.
 */
class PermissionsProvider {

    /** The location permissions of [context]'s app, as granted now. */
    fun locationCheck(context: Context): LocationCheck = LocationCheck(context)
}
