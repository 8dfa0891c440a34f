/*
 * Each class binds the repository to one piece of pulled data, and its run passes that data to a
 * single repository call: the user through a new SaveUserJob, the main data's traps, its detector
 * cards, or one project.
 */
package app.sync2

import nz.torneren.data.domain.remote.RemoteMainData
import nz.torneren.data.domain.remote.RemoteProject

/** The steps of [syncUpdates], each writing its part of the main data through the repository. */
internal class UserSync(private val trapRepository: TrapRepository, private val data: RemoteMainData) {
    suspend fun run() = SaveUserJob(trapRepository, data).invoke()
}

internal class MainDataTrapSync(private val trapRepository: TrapRepository, private val data: RemoteMainData) {
    suspend fun run() = trapRepository.syncMainData(data)
}

internal class NorleBexSync(private val trapRepository: TrapRepository, private val data: RemoteMainData) {
    suspend fun run() {
        // Unlike the other steps, this run has a block body, so it returns Unit and drops whatever
        // syncDetectorCards gives back.
        trapRepository.syncDetectorCards(data)
    }
}

internal class ProjectSync(private val trapRepository: TrapRepository, private val data: RemoteProject) {
    suspend fun run() = trapRepository.syncProject(data)
}
