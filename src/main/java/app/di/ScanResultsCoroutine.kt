/*
 * Handles a scan-results broadcast whose PendingResult was taken with goAsync. It logs the extras
 * and filters the intent's scan results through the Cb.m_2 chain. It then gathers from each
 * remaining result in turn, skipping devices the interlock holds. Any Exception is logged rather
 * than rethrown, and the pending result is finished in every case.
 */
package app.di

import android.content.BroadcastReceiver
import android.content.Intent
import app.strike.ChirpScanResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nz.torneren.ScanResultReceiver
import timber.log.Timber

internal suspend fun ScanResultReceiver.scanResults(
    scope: CoroutineScope,
    intent: Intent,
    goAsyncResult: BroadcastReceiver.PendingResult
) {
    try {
        Timber.a.a("Scan results received: " + intent.extras?.let { describeExtras(it) })

        val interestingResults = Cb.m_2.k0(
            Cb.m_2.e0(
                Cb.m_2.k0(
                    Cb.m_2.e0(Y9.l.f1(scanResultsFrom(intent)), SharedLambdas.scanResultSelector),
                    SharedLambdas.scanResultCheck
                ),
                SharedLambdas.chirpResultSelector
            ),
            Cb.s_2()
        )

        // Gather from each remaining Chirp one at a time, waiting for each to finish.
        for (result in interestingResults) {
            // A result that is not a ChirpScanResult throws ClassCastException here. The catch
            // below handles it, and the remaining results are left ungathered.
            val activeChirpResult = result as ChirpScanResult
            // Skip devices held by the interlock.
            if (interlock.isLocked(activeChirpResult.scanResult.device)) {
                continue
            }
            // join makes the gathers run one after another, so finish in the finally block runs
            // only after every launched gather has ended.
            scope.launch {
                gatherChirp(activeChirpResult)
            }.join()
        }
    } catch (e: Exception) {
        Timber.a.c("Failed to gather from scan result: %s", e)
    } finally {
        // Done with the goAsync() result.
        goAsyncResult.finish()
    }
}
