/*
 * Converts the remote user with toUser and hands it to the repository's memfault-pairing check.
 */
package app.sync2

import nz.torneren.data.domain.remote.RemoteMainData

internal class SaveUserJob(
  private val repository: TrapRepository,
  private val data: RemoteMainData,
) {
  suspend operator fun invoke() {
    repository.maybeShowMemfaultPairing(toUser(data.user))
  }
}
