package nz.torneren.data.remote

import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.remote.ApiInterceptor
import app.store.AuthPreferences
import app.store.LocalAuthenticationService
import com.squareup.moshi.Moshi
import java.time.Instant
import model.BadgeKind
import model.MountType
import nz.torneren.backend.BackendServer
import nz.torneren.data.domain.remote.RemoteTrap
import nz.torneren.data.remote.dto.RegistrationRequest
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The data service with the session the app stores, through the interceptors the app's client has. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // only a context is needed, not the app's start
class RemoteDataServiceTest {
    private val server = BackendServer()
    private val session = LocalAuthenticationService(RuntimeEnvironment.getApplication()
        .getSharedPreferences(AuthPreferences::class.simpleName, Context.MODE_PRIVATE))
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(InstantTypeAdapter()).build()).asLenient())
        .client(OkHttpClient.Builder().addInterceptor(ApiInterceptor()).addInterceptor(ApiInterceptor(session)).build())
        .build()
    private val data = retrofit.create(RemoteDataService::class.java)

    @After fun stop() = server.close()

    @Test fun storedSessionReadsTheAccountsTraps() {
        assertFalse(session.isAuthenticated())
        assertEquals(401, data.getData().execute().code())
        val created = retrofit.create(RemoteAuthenticationService::class.java)
            .register(RegistrationRequest("Ana", "ana@example.nz", "s3cret", false, "NZ", "en")).execute().body()!!
        session.setSessionToken(created.sessionToken)
        assertTrue(session.isAuthenticated())
        val trap = RemoteTrap("t1", null, "Creek", 42L, "1.0", null, MountType.tree, null, Instant.parse("2026-01-01T00:00:00Z"),
            true, null, null, BadgeKind.a24, null)
        assertEquals(200, data.createTrap(trap).execute().code())
        val main = data.getData().execute().body()!!
        assertEquals("ana@example.nz", main.user.email)
        assertEquals(listOf("Creek"), main.personalTraps.map { it.name })
        assertEquals(MountType.tree, main.personalTraps.single().mountType)
        session.setSessionToken(null)
        assertFalse(session.isAuthenticated())
    }
}
