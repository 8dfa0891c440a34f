/*
 * Runs the repository sync through awaitState on the IO dispatcher, suspending until it ends.
 */
package app.firmware

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun dispatchedStateRunner(viewModel: TrapsViewModel) {
    withContext(Dispatchers.IO) {
        awaitState(viewModel)
    }
}
