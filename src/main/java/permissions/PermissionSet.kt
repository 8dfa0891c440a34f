package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * The runtime [permissions] a screen needs for [purpose], and which of them are still missing. A
 * permission counts as granted when the system grants it now or a permission request answered it
 * with a grant ([update]).
 */
class PermissionSet(
    private val context: Context,
    val permissions: List<String>,
    val purpose: PermissionPurpose,
) {
    private val results: MutableMap<String, Boolean> = LinkedHashMap()

    /** Takes the answers of a permission request; permissions it does not name keep their state. */
    fun update(results: Map<String, Boolean>) {
        this.results.putAll(results)
    }

    /** The permissions of the set that are not granted, in the set's order. */
    fun missingPermissions(): List<String> = permissions.filterNot { permission ->
        results[permission] == true ||
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
