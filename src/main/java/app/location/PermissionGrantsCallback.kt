/*
 * Handles the result of the location permission request by recording the grants on the fragment
 * and, once every permission is granted, searching the device location. The search moves the view
 * model's mutableState through Searching to Success, Cancelled or Error, stores a found point as
 * the candidate, and reports unexpected errors.
 */
package app.location

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.location.ScanProgress
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import location.MapViewState
import nz.torneren.ui.edittrap.EditTrapLocationFragment

/**
 * Callback intercepting the device location permissions grant results.
 */
internal class PermissionGrantsCallback(override val fragment: EditTrapLocationFragment) : MapViewState,
        ActivityResultCallback<Map<String, Boolean>> {
    /**
     * Triggers a fetch of the device location if all permissions were granted.
     */
    override fun onActivityResult(grants: Map<String, Boolean>) {
        fragment.permissions.update(grants)

        // Any denied permission skips the search and leaves the state as it was.
        if (fragment.permissions.allGranted()) {
            val viewModel = fragment.viewModel
            val viewModelScope = viewModel.viewModelScope

            // Launched in viewModelScope rather than a fragment scope, so the search outlives a
            // configuration change and stops only when the view model is cleared.
            viewModelScope.launch {
                try {
                    viewModel.mutableState.value = ScanProgress.Searching

                    val location = viewModel.locationProvider.awaitLocation(LocationProvider.REQUEST)
                    val candidate = CandidateLocation(location)

                    viewModel.mutableCandidate.value = candidate
                    viewModel.mutableState.value = ScanResult.Success(candidate)
                } catch (cancel: TimeoutCancellationException) {
                    viewModel.mutableState.value = ScanProgress.Cancelled
                } catch (e: CancellationException) {
                    throw e
                } catch (throwable: Throwable) {
                    viewModel.mutableState.value = ScanResult.Error(throwable)
                    viewModel.errorReporter.report(throwable)
                }
            }
        }
    }
}
