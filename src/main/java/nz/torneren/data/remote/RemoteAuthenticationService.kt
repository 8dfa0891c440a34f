package nz.torneren.data.remote

import Gd.d_2

import Id.a_2
import Id.b_2
import Id.o_2

import X9.B_2

import nz.torneren.data.remote.dto.LoginRequest
import nz.torneren.data.remote.dto.LoginResponse
import nz.torneren.data.remote.dto.PasswordResetRequest
import nz.torneren.data.remote.dto.RegistrationRequest

/**
 * Paths here have no leading slash, so they resolve against the base URL's path; the data service
 * uses leading slashes, which resolve from the host root.
 */
interface RemoteAuthenticationService {
    @o_2("login")
    fun login(
        @a_2 loginRequest: LoginRequest,
    ): d_2<LoginResponse>

    @o_2("account/create")
    fun register(
        @a_2 registrationRequest: RegistrationRequest,
    ): d_2<LoginResponse>

    @o_2("account/request-password-reset")
    fun resetPassword(
        @a_2 passwordResetRequest: PasswordResetRequest,
    ): d_2<B_2>

    /**
     * The trailing slash is part of the path sent; the call carries no body, so the account comes
     * from the request's authentication.
     */
    @b_2("account/")
    fun deleteAccount(): d_2<B_2>
}
