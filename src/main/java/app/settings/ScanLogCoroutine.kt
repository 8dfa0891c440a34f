/*
 * Runs a trap sync through the view model's repository. The log line is reached only if syncTraps
 * returns without throwing.
 */
package app.settings

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class ScanLogCoroutine(
    private val viewModel: TrapsViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.trapsRepository.syncTraps()
        Timber.d("Finished scanning")
    }
}
