/*
 * Predicate over SaveState, used with LiveData.map. It returns true only for a FailureState whose
 * error is an HttpException carrying the expected error code. Type 0 expects
 * AlreadyHaveTrapAccess, and any other type expects TrapInvitationExpired.
 */
package trap.invitation

import app.di.getErrorCode
import nz.torneren.ui.util.model.FailureState
import nz.torneren.ui.util.model.SaveState
import retrofit2.HttpException

class TrapErrorFilter(private val type: Int) : Function1<SaveState, Boolean> {
    override fun invoke(event: SaveState): Boolean {
        val error = (event as? FailureState)?.error as? HttpException ?: return false
        val expected = when (type) {
            0 -> "AlreadyHaveTrapAccess"
            else -> "TrapInvitationExpired"
        }
        return error.getErrorCode() == expected
    }

    companion object {
        val ALREADY_HAVE_ACCESS = TrapErrorFilter(0)
        val INVITATION_EXPIRED = TrapErrorFilter(1)
    }
}
