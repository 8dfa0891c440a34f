/*
 * Declares the Retrofit calls for account access. Login and registration both answer with a
 * LoginResponse, while password reset and account deletion return the raw body. Paths have no
 * leading slash, so Retrofit resolves them relative to the base URL's path.
 */
package nz.torneren.data.remote

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST

import okhttp3.ResponseBody

import nz.torneren.data.remote.dto.LoginRequest
import nz.torneren.data.remote.dto.LoginResponse
import nz.torneren.data.remote.dto.PasswordResetRequest
import nz.torneren.data.remote.dto.RegistrationRequest

interface RemoteAuthenticationService {
    @POST("login")
    fun login(
        @Body loginRequest: LoginRequest,
    ): Call<LoginResponse>

    @POST("account/create")
    fun register(
        @Body registrationRequest: RegistrationRequest,
    ): Call<LoginResponse>

    @POST("account/request-password-reset")
    fun resetPassword(
        @Body passwordResetRequest: PasswordResetRequest,
    ): Call<ResponseBody>

    @DELETE("account/")
    fun deleteAccount(): Call<ResponseBody>
}
