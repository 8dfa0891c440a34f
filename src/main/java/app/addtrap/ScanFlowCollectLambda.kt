/*
 * Feeds snapshot source 1 of the view model through ScanFilterCollector in mode 1, so only
 * ScanResultEvent values reach the collector built on the nav controller.
 */
package app.addtrap

import androidx.compose.runtime.snapshotFlow
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope

// collects filtered scan results into the shared flow
class ScanFlowCollectLambda(
    private val viewModel: AddTrapViewModel,
    private val controller: NavController,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        snapshotFlow(StateFlowSource(viewModel, 1)).collect(
            ScanFilterCollector(AvailabilityRecord(controller, 0), 1),
        )
    }
}
