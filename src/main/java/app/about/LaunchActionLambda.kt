/*
 * Dispatches a zero-argument action: the integer kind chooses one coroutine to launch on the given
 * scope against the shared FirmwareRepository, plus a completion handler that works with the
 * shared flag state. Each branch pairs a fixed coroutine body with a fixed completion step, which
 * is either an inline visibility check, a CompletionStateUpdater or a FlagUpdater, each built
 * around the same flag with a branch-specific number. Invoking only starts the work, and any
 * change to the flag happens later, when the launched job finishes. SheetContentLambda builds one
 * with kind 22 for its trap details action.
 */
package app.about

import androidx.compose.runtime.MutableState
import app.addtrap.ScanRunner
import app.firmware.FlagUpdater
import app.firmware.RepositoryRefreshSuspend
import app.firmware.RepositoryResetSuspend
import app.firmware.RepositorySyncSuspend
import app.firmware.ScanRepository
import app.internal.FirmwareRepository
import app.join.CompletionStateUpdater
import app.trap2.LoadCoroutine
import app.trap2.PollCoroutine
import app.trap2.RefreshCoroutine
import app.trap2.RefreshTrapsContinuation
import app.trap2.ReloadTrapsContinuation
import app.trap2.RepositoryCheckTask
import app.trap2.RepositoryClearTask
import app.trap2.RepositoryQueryTask
import app.trap2.RepositoryReadTask
import app.trap2.RepositoryRefreshAction
import app.trap2.RepositorySyncAction
import app.trap2.RepositoryUpdateTask
import app.trap2.RepositoryWriteTask
import app.trap2.ResumeLoadJob
import app.trap2.SourceFetchJob
import app.trap2.SourceSyncJob
import app.trap2.StartSuspendCall
import app.trap2.StartSuspendCallAlt
import app.trap2.StateCollectorLambda
import app.trap2.SyncTrapsContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Kind is fixed at construction, so one instance always starts the same job, and each action needs
 * its own instance.
 */
class LaunchActionLambda(
    val scope: CoroutineScope,
    val source: FirmwareRepository,
    val flag: MutableState<Any?>,
    val kind: Int,
) : () -> Any? {
    /**
     * Returns the DisposableHandle from invokeOnCompletion for kinds 19 to 21 and 23 to 25, and
     * Unit for every other kind, so the result type depends on kind.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // The handler runs once the job ends, whether it completes, fails or is cancelled,
                // and clears the flag only if the repository reports not visible at that moment.
                scope.launch { source.hide() }
                    .invokeOnCompletion { if (!source.isVisible()) flag.value = false }
            }
            1 -> {
                // Runs the same hide call as kind 0, but the completion step goes to
                // CompletionStateUpdater with 2 instead of the inline visibility check.
                scope.launch { source.hide() }
                    .invokeOnCompletion(CompletionStateUpdater(flag, 2))
            }
            2 -> {
                // Each body object is built from the repository and a null second argument and
                // passed as the launch block. The number given to CompletionStateUpdater differs
                // per kind: 8 for kind 2, then 11, 12 and 13, then 16 up to 28 for kind 18.
                scope.launch(block = StartSuspendCall(source, null))
                    .invokeOnCompletion(CompletionStateUpdater(flag, 8))
            }
            3 -> {
                scope.launch(block = RepositoryUpdateTask(source, null))
                    .invokeOnCompletion(CompletionStateUpdater(flag, 11))
            }
            4 -> {
                scope.launch(block = RepositoryQueryTask(source, null))
                    .invokeOnCompletion(CompletionStateUpdater(flag, 12))
            }
            5 -> {
                scope.launch(block = ResumeLoadJob(source, null))
                    .invokeOnCompletion(CompletionStateUpdater(flag, 13))
            }
            6 -> {
                scope.launch(block = RefreshCoroutine(source, null))
                    .invokeOnCompletion(CompletionStateUpdater(flag, 16))
            }
            7 -> {
                scope.launch(block = LoadCoroutine(source, null))
                    .invokeOnCompletion(CompletionStateUpdater(flag, 17))
            }
            8 -> {
                scope.launch(block = PollCoroutine(source, null))
                    .invokeOnCompletion(CompletionStateUpdater(flag, 18))
            }
            9 -> {
                scope.launch(block = StartSuspendCallAlt(source, null))
                    .invokeOnCompletion(CompletionStateUpdater(flag, 19))
            }
            10 -> {
                scope.launch(block = RepositorySyncAction(source, null))
                    .invokeOnCompletion(CompletionStateUpdater(flag, 20))
            }
            11 -> {
                scope.launch(block = RepositoryRefreshAction(source, null))
                    .invokeOnCompletion(CompletionStateUpdater(flag, 21))
            }
            12 -> {
                scope.launch(block = RepositoryWriteTask(source, null))
                    .invokeOnCompletion(CompletionStateUpdater(flag, 22))
            }
            13 -> {
                scope.launch(block = RepositoryReadTask(source, null))
                    .invokeOnCompletion(CompletionStateUpdater(flag, 23))
            }
            14 -> {
                scope.launch(block = RepositoryCheckTask(source, null))
                    .invokeOnCompletion(CompletionStateUpdater(flag, 24))
            }
            15 -> {
                scope.launch(block = RepositoryClearTask(source, null))
                    .invokeOnCompletion(CompletionStateUpdater(flag, 25))
            }
            16 -> {
                scope.launch(block = SourceFetchJob(source, null))
                    .invokeOnCompletion(CompletionStateUpdater(flag, 26))
            }
            17 -> {
                scope.launch(block = SourceSyncJob(source, null))
                    .invokeOnCompletion(CompletionStateUpdater(flag, 27))
            }
            18 -> {
                scope.launch(block = StateCollectorLambda(source, null))
                    .invokeOnCompletion(CompletionStateUpdater(flag, 28))
            }
            19 -> {
                // Unlike most branches, this returns the handle, so the caller can dispose of the
                // completion handler before it fires; the check itself matches kind 0.
                return scope.launch(block = RefreshTrapsContinuation(source, null))
                    .invokeOnCompletion { if (!source.isVisible()) flag.value = false }
            }
            20 -> {
                return scope.launch(block = ReloadTrapsContinuation(source, null))
                    .invokeOnCompletion { if (!source.isVisible()) flag.value = false }
            }
            21 -> {
                return scope.launch(block = SyncTrapsContinuation(source, null))
                    .invokeOnCompletion { if (!source.isVisible()) flag.value = false }
            }
            22 -> {
                // This is the kind that SheetContentLambda's trap details use. Completion goes to
                // FlagUpdater with 2, a different updater class from the one kind 1 pairs with the
                // same number.
                scope.launch(block = ScanRepository(source, null))
                    .invokeOnCompletion(FlagUpdater(flag, 2))
            }
            23 -> {
                // Kinds 23 to 25 repeat the pattern of 19 to 21 with their own bodies, again
                // returning the handle.
                return scope.launch(block = RepositoryRefreshSuspend(source, null))
                    .invokeOnCompletion { if (!source.isVisible()) flag.value = false }
            }
            24 -> {
                return scope.launch(block = RepositorySyncSuspend(source, null))
                    .invokeOnCompletion { if (!source.isVisible()) flag.value = false }
            }
            25 -> {
                return scope.launch(block = RepositoryResetSuspend(source, null))
                    .invokeOnCompletion { if (!source.isVisible()) flag.value = false }
            }
            else -> {
                // Any kind outside 0 to 25, including negative values, falls through to ScanRunner
                // with FlagUpdater and 5 rather than failing.
                scope.launch(block = ScanRunner(source, null))
                    .invokeOnCompletion(FlagUpdater(flag, 5))
            }
        }
        // Reached by every branch that does not return its handle.
        return Unit
    }
}
