package app.location

import app.log.DeviceLog
import nz.torneren.ui.util.model.SaveState.Failure as FailureState
import nz.torneren.ui.util.model.SaveState as LoadingState
import nz.torneren.ui.util.model.SaveState as ScanResultEvent

/**
 * Saves the edited name and location of the current trap.
 */
internal suspend fun EditTrapViewModel.saveTrap() {
    try {
        mutableState.value = LoadingState.Loading

        // Assumes the trap was loaded by the init coroutine, and throws into the catch below if it
        // was not.
        val trap = mutableTrap.value!!
        val oldName = trap.name
        val newName = nameForm["name"].value.trim()

        // Check if there has been any change.
        if (oldName != newName) {
            val timestamp = clock.instant()
            DeviceLog.recordTrapChange(changesDao, trap, newName, timestamp = timestamp)

            trapDao.updateName(newName, trap.id)
        }

        // Update the trap's location.
        saveResult.value?.let {
            val timestamp = clock.instant()
            val locationChange = DeviceLog.recordLocationChange(changesDao, trap, it.longitude, it.latitude, timestamp)

            // Stores the id and coordinates the change log returned, so the trap row references
            // the logged change.
            trapDao.updateLocation(locationChange.changeId, locationChange.longitude, locationChange.latitude, trap.id)
        }

        mutableState.value = ScanResultEvent.Success
    } catch (throwable: Throwable) {
        // Any failure replaces the saving state, so observers never stay stuck on Saving.
        mutableState.value = FailureState(throwable)
        errorReporter.report(throwable)
    }
}
