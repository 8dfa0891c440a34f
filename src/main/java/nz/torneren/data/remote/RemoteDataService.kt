/*
 * Declares the Retrofit calls for app data: a full fetch at /data, account and preference updates
 * that each return the updated user, trap and strike change uploads, project membership, sharing
 * codes and NorleBex management. Each method returns an unexecuted Call, so the caller chooses
 * between execute and enqueue. Every path begins with a slash, so Retrofit resolves it from the
 * root of the base URL's host rather than under any base path.
 */
package nz.torneren.data.remote

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

import okhttp3.ResponseBody

import model.Project
import model.StrikeId
import model.TrapId

import nz.torneren.data.domain.remote.RemoteNorleBex
import nz.torneren.data.domain.remote.RemoteGasChange
import nz.torneren.data.domain.remote.RemoteGather
import nz.torneren.data.domain.remote.RemoteLureChange
import nz.torneren.data.domain.remote.RemoteMainData
import nz.torneren.data.domain.remote.RemoteStrikeChange
import nz.torneren.data.domain.remote.RemoteTrap
import nz.torneren.data.domain.remote.RemoteTrapChange
import nz.torneren.data.domain.remote.RemoteTrapLocationChange
import nz.torneren.data.domain.remote.RemoteUser
import nz.torneren.data.remote.dto.HeatmapEntry
import nz.torneren.data.remote.dto.JoinProjectResponse
import nz.torneren.data.remote.dto.ShareTrapResponse
import nz.torneren.data.remote.dto.TransferTrapsRequest
import nz.torneren.data.remote.dto.UpdateAccountRequest
import nz.torneren.data.remote.dto.UpdateDiagnosticUsage
import nz.torneren.data.remote.dto.UpdatePreferencesRequest

interface RemoteDataService {
    @GET("/data")
    fun getData(): Call<RemoteMainData>

    @PUT("/account")
    fun updateAccount(
        @Body updateAccountRequest: UpdateAccountRequest,
    ): Call<RemoteUser>

    @PATCH("/account/preferences")
    fun updatePreferences(
        @Body updatePreferencesRequest: UpdatePreferencesRequest,
    ): Call<RemoteUser>

    @PATCH("/account/diagnostic-usage")
    fun updateDiagnosticUsage(
        @Body updateDiagnosticUsage: UpdateDiagnosticUsage,
    ): Call<RemoteUser>

    @POST("/traps/create")
    fun createTrap(
        @Body trap: RemoteTrap,
    ): Call<ResponseBody>

    /**
     * Typed path values such as TrapId are turned into text by Retrofit's string converter, which
     * falls back to toString when no converter factory handles the type.
     */
    @POST("/traps/{trap}/update")
    fun updateTrap(
        @Path("trap") trap: TrapId,
        @Body trapChange: RemoteTrapChange,
    ): Call<ResponseBody>

    /**
     * Same endpoint as updateTrap; only the body type differs, and that type decides the JSON that
     * is sent.
     */
    @POST("/traps/{trap}/update")
    fun updateTrapLocation(
        @Path("trap") trap: TrapId,
        @Body trapLocationChange: RemoteTrapLocationChange,
    ): Call<ResponseBody>

    @POST("/traps/{trap}/archive")
    fun archiveTrap(
        @Path("trap") trap: TrapId,
    ): Call<ResponseBody>

    @POST("/project/{project}/add-personal-traps")
    fun transferTraps(
        @Path("project") project: Project,
        @Body transferTrapsRequest: TransferTrapsRequest,
    ): Call<ResponseBody>

    @POST("/project/{project}/leave")
    fun leaveProject(
        @Path("project") project: Project,
    ): Call<ResponseBody>

    @POST("/traps/{trap}/change-lure")
    fun createLureChange(
        @Path("trap") trap: TrapId,
        @Body lureChange: RemoteLureChange,
    ): Call<ResponseBody>

    @POST("/traps/{trap}/change-gas")
    fun createGasChange(
        @Path("trap") trap: TrapId,
        @Body gasChange: RemoteGasChange,
    ): Call<ResponseBody>

    @POST("/strikes/{strike}/update")
    fun updateStrike(
        @Path("strike") strike: StrikeId,
        @Body strikeChange: RemoteStrikeChange,
    ): Call<ResponseBody>

    /**
     * Call<Any> lets the response be read without a dedicated DTO type.
     */
    @PUT("/gathered")
    fun submitGather(
        @Body gather: RemoteGather,
    ): Call<Any>

    @GET("/heatmap")
    fun heatmap(): Call<List<HeatmapEntry>>

    /**
     * Retrofit percent-encodes the code before placing it in the path, so a code containing a
     * slash or a space stays a single segment.
     */
    @POST("/project/join/{code}")
    fun joinProject(
        @Path("code") code: String,
    ): Call<JoinProjectResponse>

    @POST("/trap/share/{trap}")
    fun shareTrap(
        @Path("trap") trap: TrapId,
    ): Call<ShareTrapResponse>

    @POST("/trap/share/accept/{code}")
    fun acceptTrapInvitation(
        @Path("code") code: String,
    ): Call<Any>

    @POST("/norlebex/create")
    fun createNorleBex(): Call<RemoteNorleBex>

    /**
     * norleBexId is a plain String and is encoded into the path the same way as the join code.
     */
    @POST("/norlebex/{norleBexId}/reset")
    fun resetNorleBex(@Path("norleBexId") norleBexId: String): Call<RemoteNorleBex>

    @DELETE("/norlebex/{norleBexId}")
    fun deleteNorleBex(@Path("norleBexId") norleBexId: String): Call<RemoteNorleBex>
}
