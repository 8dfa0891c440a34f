/*
 * Collects snapshot source 0 of the view model, lets ScanFilterCollector in mode 0 pass only
 * ScanResultEvent values, and hands them to a collector built from the nav controller and state
 * holder.
 */
package app.addtrap

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope

// collects filtered scan results and navigates on the first match
class ScanCollectLambda(
    private val viewModel: AddTrapViewModel,
    private val navController: NavController,
    private val stateHolder: MutableState<Boolean>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        snapshotFlow(StateFlowSource(viewModel, 0)).collect(
            ScanFilterCollector(ChangesDaoImpl(navController, stateHolder, 0), 0),
        )
    }
}
