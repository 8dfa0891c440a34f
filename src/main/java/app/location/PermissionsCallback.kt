/*
 * Stores the permission grants it receives in the fragment's permissions. It then starts a
 * location fetch in the view model's scope, but only when allGranted() reports true.
 */
package app.location

import androidx.lifecycle.viewModelScope
import app.ops.launch
import nz.torneren.ui.edittrap.EditNewTrapLocationFragment
import results.ResultCallback

class PermissionsCallback(
    val fragment: EditNewTrapLocationFragment
) : ResultCallback {
    override fun onGrantsLoaded(result: Any?) {
        val grants = result as Map<*, *>
        fragment.permissions.updateGrants(grants)
        if (fragment.permissions.allGranted()) {
            val viewModel = fragment.viewModel
            viewModel.viewModelScope.launch(block = LocationFetchCoroutine(viewModel, null))
        }
    }
}
