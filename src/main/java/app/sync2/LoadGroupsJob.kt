/*
 * Gathers the ids of all personal traps plus every trap in every group of every project, and
 * passes that one combined list to the trap DAO's deleteAllTraps.
 */
package app.sync2

import app.di.toIdList
import nz.torneren.data.domain.remote.RemoteMainData

internal class LoadGroupsJob(
  private val repository: TrapRepository,
  private val data: RemoteMainData,
) {
  suspend operator fun invoke() {
    val trapDao = repository.trapDao
    trapDao.deleteAllTraps(
      data.personalTraps.toIdList() +
        data.projects.map { project ->
          project.groups.map { group -> group.traps.toIdList() }.flatten()
        }.flatten(),
    )
  }
}
