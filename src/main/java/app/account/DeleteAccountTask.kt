/*
 * Runs account deletion as a suspend call. It first sets the controller state to loading, then
 * runs ClearLocalDataAction on the IO dispatcher inside traceCoroutine named deleteAccount. On
 * success it publishes ScanResultEvent; on failure it reports the error and publishes
 * FailureState.
 */
package app.account

import events.FailureState
import nz.torneren.ui.util.model.SaveState
import events.ScanResultEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.traps2.ClearLocalDataAction
import app.di.traceCoroutine

class DeleteAccountTask(
    private val controller: AccountController
) {
    suspend fun run() {
        try {
            controller.state.setValue(SaveState.Loading)
            withContext(Dispatchers.IO) {
                with(controller.repository) {
                    apiClient.traceCoroutine("deleteAccount") { ClearLocalDataAction(this).invoke() }
                }
            }
            controller.state.setValue(ScanResultEvent)
        } catch (e: CancellationException) {
            // Cancellation is rethrown ahead of the Throwable catch, so a cancelled deletion is
            // neither reported nor shown as FailureState.
            throw e
        } catch (e: Throwable) {
            controller.errorReporter.report(e)
            controller.state.setValue(FailureState(e))
        }
    }
}
