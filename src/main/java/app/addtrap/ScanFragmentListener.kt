/*
 * Handles the scan screen's button clicks, back presses and permission results. Once no permission
 * is missing, it starts both the view model scan and the background scanner.
 */
package app.addtrap

import androidx.lifecycle.viewModelScope
import app.navigation.BackListener
import app.result.PermissionsListener
import app.traps.StrikeApi
import kotlinx.coroutines.launch
import nz.torneren.ui.addtrap.ScanFragment

public class ScanFragmentListener(val fragment: ScanFragment, private val action: () -> Unit = {}) : PermissionsListener<Map<String, Boolean>>, BackListener {
  /** The scan panel's button click: runs the action the fragment gave. */
  public fun onClick() {
    action()
  }

  public override fun onBack() {
    StrikeApi.startHome(fragment)
  }

  public override fun onPermissionsResult(result: Map<String, Boolean>) {
    fragment.permissions.update(result)
    // Both scans start only when the updated permission set reports nothing missing; otherwise the
    // result is only recorded.
    if (fragment.permissions.missingPermissions().isEmpty()) {
      val viewModel = fragment.viewModel
      // Launched in viewModelScope, so the scan is tied to the view model's lifetime.
      viewModel.viewModelScope.launch {
          viewModel.startScan()
        }
      fragment.backgroundScanLauncher.startScan()
    }
  }
}
