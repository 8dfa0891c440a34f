/*
 * Runs one device-location search for a TrapLocationViewModel, moving mutableResult from Searching
 * to Success, Cancelled or Error, and storing a found point in mutableLocation.
 */
package app.location

import app.location.ScanProgress
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

/**
 * Fetches the device location and updates the associated live data accordingly.
 */
internal suspend fun TrapLocationViewModel.fetchLocation() {
    try {
        mutableResult.value = ScanProgress.Searching

        val location = locationProvider.awaitLocation(LocationProvider.REQUEST)
        val candidate = CandidateLocation(location)

        mutableLocation.value = candidate
        mutableResult.value = ScanResult.Success(candidate)
    } catch (cancel: TimeoutCancellationException) {
        // A timeout subclasses CancellationException, so it is caught before the rethrow below and
        // ends as Cancelled instead of an error.
        mutableResult.value = ScanProgress.Cancelled
    } catch (e: CancellationException) {
        throw e
    } catch (throwable: Throwable) {
        mutableResult.value = ScanResult.Error(throwable)
        errorReporter.report(throwable)
    }
}
