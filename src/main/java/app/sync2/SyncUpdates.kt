/*
 * Applies fetched main data to the local database in named stages run in order: user, personal
 * traps, detector cards, each project, then cleanup. Each project runs in its own transaction, so
 * a failing project is reported and skipped while later projects still sync, and cancellation is
 * rethrown rather than reported. Cleanup must come last because it deletes anything absent from
 * the main data, after the earlier stages have written what is present.
 */
package app.sync2

import androidx.room.withTransaction
import app.di.toIdList
import app.di.traceCoroutine
import nz.torneren.data.domain.remote.RemoteMainData
import kotlinx.coroutines.CancellationException

@Suppress("TooGenericExceptionCaught")
suspend fun TrapRepository.syncUpdates(mainData: RemoteMainData) {
    traceCoroutine(taskRunner, "update-user") { UserSync(trapRepository = this, data = mainData).run() }
    traceCoroutine(taskRunner, "update-personal-traps") { MainDataTrapSync(trapRepository = this, data = mainData).run() }
    traceCoroutine(taskRunner, "update-detector-cards") { NorleBexSync(trapRepository = this, data = mainData).run() }
    traceCoroutine(taskRunner, "update-project-traps") {
        mainData.projects.forEach { project ->
            runCatching {
                // An exception inside withTransaction rolls back that project's partial writes
                // before runCatching sees it.
                trapDatabase.withTransaction {
                    ProjectSync(trapRepository = this, data = project).run()
                }
            }.onFailure { e ->
                if (e is CancellationException) throw e
                errorReporter.report(e)
            }
        }
    }
    traceCoroutine(taskRunner, "update-cleanup") {
        // Processing done for all data, so remove anything missing from the main data
        val activeTrapIds = mutableListOf<String>()
        // Active ids cover personal traps plus every trap in every group of every project, so 2
        // personal and 3 grouped traps give 5 ids.
        activeTrapIds += mainData.personalTraps.toIdList()
        activeTrapIds += mainData.projects.map { project ->
            project.groups.map { group ->
                group.traps.toIdList()
            }.flatten()
        }.flatten()
        trapDao.deleteAndClearIfEmpty(activeTrapIds)
        groupDao.deleteAndClearIfEmpty(mainData.projects.map { project -> project.groups.toIdList() }.flatten())
        projectDao.deleteAndClearIfEmpty(mainData.projects.toIdList())
        gatherDao.clearReadOnly()
        changesDao.emptyCurationLogs()
        changesDao.emptyDetectorCards()
        changesDao.emptyPendingEvents()
    }
}
