/*
 * Collects a snapshotFlow of AddTrapStateLambda (kind 2) over the view model into a
 * ScanFilterCollector that wraps the navigation controller. Collection returns only when
 * cancelled.
 */
package app.addtrap

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.navigation.NavController

class TrapScanCollector(
    private val trapFlow: AddTrapViewModel2,
    private val navController: NavController,
    private val scanner: MutableState<Boolean>
) {
    suspend fun collectTrapScans() {
        snapshotFlow(AddTrapStateLambda(trapFlow, 2)).collect(
            ScanFilterCollector(
                ChangesDaoImpl(navController, scanner, 1),
                2
            )
        )
    }
}
