/*
 * Saves a picked location for the view model's trap. It first passes Loading to saveState through
 * k. It then records a location change stamped with the clock's current instant and copies that
 * change onto the trap row. Finally it passes Success to k, or on any throwable it passes Failure
 * and reports the error.
 */
package app.location

import app.ops.TaskScope
import changes.LocationChange
import entities.Trap
import nz.torneren.ui.util.model.SaveState as SaveDone
import nz.torneren.ui.util.model.SaveState.Failure as SaveFailed
import nz.torneren.ui.util.model.SaveState as SaveStates

class SaveLocationCoroutine(
    val viewModel: AppLocationViewModel,
) {

    suspend operator fun TaskScope.invoke() {
        try {
            viewModel.saveState.k(SaveStates.Loading)
            // trap!! throws when no trap is set, and the catch turns that into a Failure.
            val context = viewModel.trap!!
            val position = viewModel.location.value as PickedLocation?
            if (position != null) {
                val changes = viewModel.changesDao.recordLocation(
                    context, position.latitude,
                    position.longitude, viewModel.clock.instant()
                )
                saveLocation(context, changes)
            }
            // When no location was picked, nothing is written, yet Success is still passed.
            viewModel.saveState.k(SaveDone.Success)
        } catch (e: Throwable) {
            viewModel.saveState.k(SaveFailed(e))
            viewModel.errorReporter.report(e)
        }
    }

    private suspend fun saveLocation(trapContext: Trap, changes: LocationChange) {
        val trapId = trapContext.id
        // The trap row takes the change's id and coordinates as returned by recordLocation.
        viewModel.trapDao.updateLocation(
            changes.changeId, changes.latitude,
            changes.longitude, trapId
        )

    }
}
