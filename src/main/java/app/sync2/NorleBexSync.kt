/*
 * Copies the detector cards from the main data into local storage one card at a time, reporting
 * and skipping any card that fails while letting coroutine cancellation propagate.
 */
package app.sync2

import app.local.LocalNorleBex
import nz.torneren.data.domain.remote.RemoteMainData
import kotlinx.coroutines.CancellationException

// Returns null when the main data carries no detector cards.
suspend fun TrapRepository.syncDetectorCards(data: RemoteMainData): Unit? {
    val cards = data.detectorCards ?: return null
    for (card in cards) {
        try {
            norleBexDao.upsert(LocalNorleBex(card))
        } catch (e: CancellationException) {
            throw e
        } catch (ex: Throwable) {
            errorReporter.report(ex)
        }
    }
    return Unit
}
