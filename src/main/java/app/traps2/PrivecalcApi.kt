package app.traps2

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The app's own backend's trap list, which TrapRepository.syncTraps reads through the app's backend
 * client (RemoteApi.retrofit, app/traps2/PrivecalcAccess.kt): the one call and the trap entry it
 * returns.
 */
interface PrivecalcApi {
    /** The traps the backend keeps for the signed-in account [clientId]. */
    @GET("/traps")
    fun trapListRaw(@Query("clientId") clientId: String): Call<List<TrapRaw>>

    /** One trap as the backend lists it: whether it was deleted and whether it wants low-battery notices. */
    data class TrapRaw(
        val id: String,
        val deleted: Boolean,
        val notifyOnLowVoltage: Boolean,
    )
}
