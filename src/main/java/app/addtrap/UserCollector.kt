/*
 * Collects a snapshotFlow of AddTrapStateLambda (kind 3) into a ScanFilterCollector that wraps an
 * AvailabilityRecord over the navigation controller, until cancelled.
 */
package app.addtrap

import androidx.compose.runtime.snapshotFlow
import androidx.navigation.NavController

class UserCollector(
    private val userFlow: AddTrapViewModel2,
    private val navController: NavController
) {
    suspend fun collectUsers() {
        snapshotFlow(AddTrapStateLambda(userFlow, 3)).collect(
            ScanFilterCollector(
                AvailabilityRecord(navController, 1),
                3
            )
        )
    }
}
