package app.remote

import app.store.LocalAuthenticationService
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor of the backend client. The one given the local authentication service sends the
 * stored session token with each request as a bearer token; without it, or without a token, the
 * request goes on as it is.
 */
class ApiInterceptor(private val localAuthenticationService: LocalAuthenticationService? = null) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = localAuthenticationService?.getSessionToken()
            ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
