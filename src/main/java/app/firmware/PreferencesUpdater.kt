/*
 * Runs UserFlagWriter in a Room transaction on the user database, then sends
 * UpdatePreferencesRequest(false) remotely; if the local write throws, the request is never sent.
 */
package app.firmware

import androidx.room.CoroutinesRoom
import app.data.dao.UserFlagWriter
import nz.torneren.data.remote.dto.UpdatePreferencesRequest
import retrofit2.await

internal suspend inline fun updatePreferences(viewModel: TrapsViewModel) {
    CoroutinesRoom.execute(viewModel.userDao.database, true, UserFlagWriter(viewModel.userDao, 0))
    viewModel.remoteDataService.updatePreferences(UpdatePreferencesRequest(false)).await()
}
