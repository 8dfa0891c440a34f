package trap.invitation

import app.di.getErrorCode
import nz.torneren.ui.util.model.SaveState
import retrofit2.HttpException

/**
 * Matches failure states whose error has its own message in none of [ignoredCodes]: any non-HTTP
 * error, and HTTP errors whose server error code is not one of them.
 */
class OtherErrorFilter(private val ignoredCodes: Array<String>) : Function1<SaveState, Boolean> {
    override fun invoke(event: SaveState): Boolean {
        // Loading and success map to false.
        val error = (event as? SaveState.Failure)?.error ?: return false
        if (error !is HttpException) return true
        return error.getErrorCode() !in ignoredCodes
    }
}
