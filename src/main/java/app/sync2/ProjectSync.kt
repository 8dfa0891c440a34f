/*
 * Writes a remote project and its nested groups, traps and trap events into local storage from the
 * top down, with no enclosing transaction, so rows written before a failure stay written. A
 * failing project upsert is not caught and ends the whole sync. A failing group or trap is
 * reported and everything beneath it is skipped, while a failing event skips only itself.
 */
package app.sync2

import app.local.LocalGasChange
import app.local.LocalLureChange
import app.local.LocalStrike
import app.local.LocalTrap
import nz.torneren.data.domain.remote.RemoteProject

suspend fun TrapRepository.syncProject(remoteProject: RemoteProject) {
    val localProject = remoteProject.toLocalProject()
    projectDao.upsert(localProject)

    for (remoteGroup in remoteProject.groups) {
        try {
            val localGroup = remoteGroup.toLocalGroup(remoteProject)
            groupDao.upsert(localGroup)
        } catch (ex: Throwable) {
            errorReporter.report(ex)
            // Skips every trap of a group whose row could not be built or written.
            continue
        }

        for (remoteTrap in remoteGroup.traps) {
            try {
                val localTrap = LocalTrap(remoteGroup, remoteTrap)
                trapDao.upsert(localTrap)
            } catch (ex: Throwable) {
                errorReporter.report(ex)
                continue
            }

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
    }
}
