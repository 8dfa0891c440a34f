package check

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * The location permissions the trap location screen asks for together, and whether each one is
 * granted. It starts from what the system has already granted; PermissionGrantsCallback merges
 * the answers of each permission request into it.
 */
class LocationCheck(context: Context) {

    /** Precise and approximate location, requested together. */
    val permissions: Array<String> =
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    private val grants: MutableMap<String, Boolean> = permissions.associateWithTo(LinkedHashMap()) {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    /** Takes the answers of a permission request; permissions it does not name keep their state. */
    fun update(results: Map<String, Boolean>) {
        grants.putAll(results)
    }

    /** True when every permission asked for is granted. */
    fun allGranted(): Boolean = grants.values.all { it }

    /** The map's location button's name for [allGranted]. */
    fun isGranted(): Boolean = allGranted()

    /** The permissions still to ask for as one group, or null when every one is granted. */
    fun requiredPermissions(): LocationCheck? = if (allGranted()) null else this

    /** The permissions of the group that are not granted, in the order they are asked for. */
    fun permissions(): List<String> = permissions.filter { grants[it] != true }

    /** The trap location map's names for [requiredPermissions] and [permissions]. */
    fun pendingRequest(): LocationCheck? = requiredPermissions()

    fun requestedPermissions(): List<String> = permissions()
}

/** The trap location map's name for [LocationCheck.allGranted]. */
val LocationCheck.isGranted: Boolean
    get() = allGranted()
