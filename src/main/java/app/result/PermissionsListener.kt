package app.result

/**
 * Takes the answer of a permission request, as the system result contract gives it.
 */
interface PermissionsListener<T> {
    fun onPermissionsResult(result: T)
}
