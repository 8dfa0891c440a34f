/*
 * Covers two ways the backend can refuse the traps list's refresh. In the first, the backend
 * refuses requests to /data while the test counts those refusals, then checks that only one pull
 * was refused and that the list keeps its trap. In the second, the account is deleted on the
 * backend, the refresh's sync fails, the stored session stops being authenticated, and a fresh
 * home screen starts the login screen.
 */
package nz.torneren.ui.traps

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import nz.torneren.AppStartRunner
import app.di.AppComponent
import app.store.LocalAuthenticationService
import nz.torneren.HomeActivity
import nz.torneren.LoginActivity
import nz.torneren.R
import nz.torneren.awaitMain
import nz.torneren.backend.BackendServer
import nz.torneren.startBackend
import nz.torneren.ui.trap.composeNodes
import nz.torneren.ui.trap.composeTexts
import nz.torneren.signIn
import nz.torneren.ui.trap.signInWithTrap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The traps list's refresh when the backend refuses the pull: the failure is reported, and the list stays on screen. */
@RunWith(AppStartRunner::class)
class RefreshTest {
    companion object {
        private lateinit var server: BackendServer
        /**
         * One backend, and so one refused map, is shared by both tests.
         */
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun aRefreshTheBackendRefusesLeavesTheListOnScreen() {
        signInWithTrap("rue@example.nz", "Creek")
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            // Each step idles the main looper for 100 ms of its clock, so delayed work runs.
            val step = { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
            awaitMain(20_000, step) { "Creek" in composeTexts(activity) }
            // The test waits below for this /data entry, set at 0, to reach 1.
            server.refused["/data"] = 0
            val refresh = activity.getString(R.string.traps_refresh)
            // The refresh button is found by its content description; first throws if it is
            // absent.
            composeNodes(activity).first { refresh in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
                .config[SemanticsActions.OnClick].action!!.invoke()
            awaitMain(20_000, step) { server.refused["/data"] == 1 }
            // The refresh indicator shows for five seconds.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
            // Still 1 after six more seconds of looper time: the refused refresh was not retried.
            assertEquals(1, server.refused["/data"])
            assertTrue("Creek" in composeTexts(activity))
        }
    }

    /** The account deleted from another phone: the refresh's sync is refused, the session reset, and the next start opens the login screen. */
    @Test fun aRefusedSessionIsResetAndTheNextStartOpensLogin() {
        // Clears the entry the other test may have left, since JUnit does not fix the test order
        // and the map outlives each test.
        server.refused.clear()
        val component = signIn("ari@example.nz")
        // Kept so the reset can be seen after the refresh.
        val session = component.scanResultStore.get() as LocalAuthenticationService
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            val step = { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
            val refresh = activity.getString(R.string.traps_refresh)
            val button = { composeNodes(activity).firstOrNull { refresh in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } }
            awaitMain(20_000, step) { button() != null }
            // The deletion goes straight to the backend; the app learns of it only through the
            // refresh below.
            AppComponent.getRemoteAuthenticationService(component).deleteAccount().execute()
            button()!!.config[SemanticsActions.OnClick].action!!.invoke()
            awaitMain(20_000, step) { !session.isAuthenticated() }
        }
        // A new start with the reset session opens the login screen first.
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            assertEquals(LoginActivity::class.java.name, shadowOf(home.get()).nextStartedActivity.component?.className)
        }
    }
}
