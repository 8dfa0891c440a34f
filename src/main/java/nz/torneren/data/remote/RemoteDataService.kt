package nz.torneren.data.remote

import Gd.d_2

import Id.a_2
import Id.b_2
import Id.f_2
import Id.n_2
import Id.o_2
import Id.p_2
import Id.s_2

import X9.B_2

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

/**
 * Paths start with a slash, so they replace any path on the base URL instead of appending to it.
 */
interface RemoteDataService {
    /**
     * A single request returns the full data set for the signed-in user.
     */
    @f_2("/data")
    fun getData(): d_2<RemoteMainData>

    @p_2("/account")
    fun updateAccount(
        @a_2 updateAccountRequest: UpdateAccountRequest,
    ): d_2<RemoteUser>

    @n_2("/account/preferences")
    fun updatePreferences(
        @a_2 updatePreferencesRequest: UpdatePreferencesRequest,
    ): d_2<RemoteUser>

    @n_2("/account/diagnostic-usage")
    fun updateDiagnosticUsage(
        @a_2 updateDiagnosticUsage: UpdateDiagnosticUsage,
    ): d_2<RemoteUser>

    @o_2("/traps/create")
    fun createTrap(
        @a_2 trap: RemoteTrap,
    ): d_2<B_2>

    /**
     * Both updateTrap and updateTrapLocation hit the same endpoint; the server tells them apart
     * only by the body type sent.
     */
    @o_2("/traps/{trap}/update")
    fun updateTrap(
        @s_2("trap") trap: TrapId,
        @a_2 trapChange: RemoteTrapChange,
    ): d_2<B_2>

    @o_2("/traps/{trap}/update")
    fun updateTrapLocation(
        @s_2("trap") trap: TrapId,
        @a_2 trapLocationChange: RemoteTrapLocationChange,
    ): d_2<B_2>

    @o_2("/traps/{trap}/archive")
    fun archiveTrap(
        @s_2("trap") trap: TrapId,
    ): d_2<B_2>

    /**
     * The project value is written into the path through its string form, so that form must be the
     * id the server expects.
     */
    @o_2("/project/{project}/add-personal-traps")
    fun transferTraps(
        @s_2("project") project: Project,
        @a_2 transferTrapsRequest: TransferTrapsRequest,
    ): d_2<B_2>

    @o_2("/project/{project}/leave")
    fun leaveProject(
        @s_2("project") project: Project,
    ): d_2<B_2>

    @o_2("/traps/{trap}/change-lure")
    fun createLureChange(
        @s_2("trap") trap: TrapId,
        @a_2 lureChange: RemoteLureChange,
    ): d_2<B_2>

    @o_2("/traps/{trap}/change-gas")
    fun createGasChange(
        @s_2("trap") trap: TrapId,
        @a_2 gasChange: RemoteGasChange,
    ): d_2<B_2>

    @o_2("/strikes/{strike}/update")
    fun updateStrike(
        @s_2("strike") strike: StrikeId,
        @a_2 strikeChange: RemoteStrikeChange,
    ): d_2<B_2>

    /**
     * Uses a different verb from the other creating calls, and the response type is left untyped.
     */
    @p_2("/gathered")
    fun submitGather(
        @a_2 gather: RemoteGather,
    ): d_2<Any>

    @f_2("/heatmap")
    fun heatmap(): d_2<List<HeatmapEntry>>

    /**
     * The code is put straight into the path, so a code holding '/' or '?' changes the URL unless
     * it is encoded.
     */
    @o_2("/project/join/{code}")
    fun joinProject(
        @s_2("code") code: String,
    ): d_2<JoinProjectResponse>

    /**
     * The path begins "/trap/" in the singular, unlike the "/traps/" calls above.
     */
    @o_2("/trap/share/{trap}")
    fun shareTrap(
        @s_2("trap") trap: TrapId,
    ): d_2<ShareTrapResponse>

    @o_2("/trap/share/accept/{code}")
    fun acceptTrapInvitation(
        @s_2("code") code: String,
    ): d_2<Any>

    @o_2("/norlebex/create")
    fun createNorleBex(): d_2<RemoteNorleBex>

    @o_2("/norlebex/{norleBexId}/reset")
    fun resetNorleBex(@s_2("norleBexId") norleBexId: String): d_2<RemoteNorleBex>

    /**
     * Deletion still returns a card body, which callers read the same way as after create or
     * reset.
     */
    @b_2("/norlebex/{norleBexId}")
    fun deleteNorleBex(@s_2("norleBexId") norleBexId: String): d_2<RemoteNorleBex>
}
