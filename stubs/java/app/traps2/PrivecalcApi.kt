// Stand-in for the Privecalc trap list service, an outside HTTP API that no registry serves and that
// is not the app's backend (RemoteDataService): the Retrofit interface of the one call the app
// makes (a client's trap list) and the trap entry it returns. The client is built in
// app/traps2/PrivecalcAccess.kt, whose base URL comes from the setting nz.torneren.privecalc.
package app.traps2

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface PrivecalcApi {
    /** The traps the service keeps for the client [clientId]. */
    @GET("traps")
    fun trapListRaw(@Query("clientId") clientId: String): Call<List<TrapRaw>>

    /** One trap as the service lists it: whether it was deleted and whether it wants low-battery notices. */
    data class TrapRaw(
        val id: String,
        val deleted: Boolean,
        val notifyOnLowVoltage: Boolean,
    )
}
