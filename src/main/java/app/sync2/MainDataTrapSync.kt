/*
 * Writes remote main data into the local database: each personal trap gets its own Room
 * transaction, in which the trap row is upserted first and then its strikes, gas changes and lure
 * changes. Failures are reported and skipped, so one bad trap or event does not stop the rest,
 * while coroutine cancellation is passed on.
 */
package app.sync2

import androidx.room.withTransaction
import app.local.LocalGasChange
import app.local.LocalLureChange
import app.local.LocalStrike
import nz.torneren.data.domain.remote.RemoteMainData
import kotlin.coroutines.cancellation.CancellationException

suspend fun TrapRepository.syncMainData(data: RemoteMainData) {
    for (remoteTrap in data.personalTraps) {
        try {
            trapDatabase.withTransaction {
                trapDao.upsert(remoteTrap.toLocalTrap())

                for (remoteStrike in remoteTrap.strikes) {
                    try {
                        eventDao.upsert(LocalStrike(remoteTrap, remoteStrike))
                    } catch (ex: Throwable) {
                        errorReporter.report(ex)
                    }
                }

                for (remoteChange in remoteTrap.gasChanges) {
                    try {
                        eventDao.upsert(LocalGasChange(remoteTrap, remoteChange))
                    } catch (ex: Throwable) {
                        errorReporter.report(ex)
                    }
                }

                for (remoteChange in remoteTrap.lureChanges) {
                    try {
                        eventDao.upsert(LocalLureChange(remoteTrap, remoteChange))
                    } catch (ex: Throwable) {
                        errorReporter.report(ex)
                    }
                }
            }
        } catch (ex: CancellationException) {
            // Rethrown so that cancelling the sync stops it instead of being reported as an error.
            throw ex
        } catch (ex: Throwable) {
            errorReporter.report(ex)
        }
    }
}
