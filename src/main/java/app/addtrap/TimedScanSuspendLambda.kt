/*
 * Runs a GatherStrikesTask on Dispatchers.Default using the repository's strike gatherer, the
 * session, the start instant, the scan result and the mode.
 */
package app.addtrap

import java.time.Instant
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// gathers timed strikes over an active connection
class TimedScanSuspendLambda(
    private val repository: ScanRepository,
    private val now: Instant,
    private val scanResult: ChirpScanResult,
    private val session: LocalTrap,
    private val ref: Ref.ObjectRef<ChirpGatt>,
    private val mode: Short,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val deps = repository.strikeGatherer
        // The ref is read once when this runs, so it must already hold the connection.
        val gatt = ref.element as ChirpGatt
        withContext(
            Dispatchers.Default,
            GatherStrikesTask(deps, session, gatt, now, scanResult, true, mode),
        )
    }
}
