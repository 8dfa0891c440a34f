/*
 * Logs the Chirp device's serial, then suspends until chirpGatherHelper finishes gathering from
 * that result.
 */
package app.di

import app.strike.ChirpScanResult
import nz.torneren.ScanResultReceiver
import timber.log.Timber

internal suspend fun ScanResultReceiver.gatherChirp(activeChirpResult: ChirpScanResult) {
    Timber.a.a("Gathering from Chirp device (serial: %s)", activeChirpResult.serial)
    chirpGatherHelper.gather(activeChirpResult)
}
