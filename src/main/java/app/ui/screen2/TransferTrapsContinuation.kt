/*
 * Runs a trap transfer for TrapsViewModel as one suspend call and reports progress through
 * liveSaveState. It sends a TransferTrapsRequest with projectId as the only trap id and
 * projectName as the group. It then updates the local trap store in a Room transaction, requests a
 * sync and awaits it before setting Success and tracking TransferCompleteEvent. A failure in
 * either stage, other than CancellationException, is logged and published as FailureState; a
 * cancellation ends the call without changing state.
 */
package app.ui.screen2

import androidx.room.withTransaction
import androidx.work.await
import app.analytics.TransferCompleteEvent
import app.data.dao.TrapSource
import app.data.dao.database
import app.data.dao.deleteTraps
import app.data.dao.insertTrapsWithNote
import model.Project as ProjectType
import app.support.requestSync
import app.ui.state.FailureState
import nz.torneren.ui.util.model.SaveState
import java.util.concurrent.CancellationException
import nz.torneren.data.remote.RemoteDataService
import nz.torneren.data.remote.dto.TransferTrapsRequest
import retrofit2.await

class TransferTrapsContinuation(
    val viewModel: TrapsViewModel,
    val projectId: String,
    val projectType: ProjectType,
    val projectName: String?
) {
    suspend fun invokeSuspend() {
        try {
            viewModel.liveSaveState.value = SaveState.Loading
            val setOf: Set<String> = setOf(projectId)
            val api: RemoteDataService = viewModel.remoteDataService
            val request = TransferTrapsRequest(groupId = projectName, trapIds = setOf)
            api.transferTraps(projectType, request).await()
            val dao: TrapSource = viewModel.trapDao
            // With no projectName the transferred ids are deleted locally; with one they are
            // inserted with projectName through insertTrapsWithNote.
            if (projectName == null) {
                val trapIdsAsList: List<String> = setOf.toList()
                dao.database.withTransaction {
                    dao.deleteTraps(trapIdsAsList)
                }
            } else {
                dao.database.withTransaction {
                    dao.insertTrapsWithNote(setOf, projectName)
                }
            }
        } catch (th: Throwable) {
            if (th !is CancellationException) {
                viewModel.logger.log(th)
                viewModel.liveSaveState.setValue(FailureState(th))
            }
            // Returning here keeps a failed transfer from running the sync stage or setting
            // Success.
            return
        }

        // The sync has its own try, so a sync failure still shows as FailureState even though the
        // server call and the local update already succeeded.
        try {
            viewModel.pendingResult.requestSync().result.await()
            viewModel.liveSaveState.value = SaveState.Success
            viewModel.analyticsHelper.trackEvent(TransferCompleteEvent)
        } catch (th: Throwable) {
            if (th !is CancellationException) {
                viewModel.logger.log(th)
                viewModel.liveSaveState.setValue(FailureState(th))
            }
        }
    }
}
