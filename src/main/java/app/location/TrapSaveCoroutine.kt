package app.location

import app.compose.util.insertTrapChange as recordTrapChange
import app.compose.util.insertTrapLocationChange as recordLocationChange
import app.di.AppComponent
import app.state.FailureState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import nz.torneren.TornerenApplication
import nz.torneren.ui.util.model.SaveState

/**
 * Saves the edited name and location of the current trap.
 */
internal suspend fun EditTrapViewModel.saveTrap() {
    try {
        mutableState.value = SaveState.Loading

        // Assumes the trap was loaded by the init coroutine, and throws into the catch below if it
        // was not.
        val trap = mutableTrap.value!!
        val oldName = trap.name
        val newName = nameForm.field("name").text().orEmpty().trim()

        // Under the sync's lock: a sync running meanwhile would pull the stored trap over the edit.
        // Not cancelled with the form: a save that waits for the lock is stored even if the form is closed.
        withContext(NonCancellable) { (TornerenApplication.instance.generatedComponent() as AppComponent).getDataSyncService().withInterlock {
        // Check if there has been any change.
        if (oldName != newName) {
            val timestamp = clock.instant()
            changesDao.recordTrapChange(trap, newName, instant = timestamp)

            trapDao.setName(trap.id, newName)
        }

        // Update the trap's location.
        saveResult.value?.let {
            val timestamp = clock.instant()
            val locationChange = changesDao.recordLocationChange(trap, it.longitude, it.latitude, timestamp)

            // Stores the id and coordinates the change log returned, so the trap row references
            // the logged change.
            trapDao.updateLocation(locationChange.changeId, locationChange.longitude, locationChange.latitude, trap.id)
        }
        } }

        mutableState.value = SaveState.Success
    } catch (e: CancellationException) {
        throw e
    } catch (throwable: Throwable) {
        // Any failure replaces the saving state, so observers never stay stuck on Saving.
        mutableState.value = FailureState(throwable)
        errorReporter.report(throwable)
    }
}
