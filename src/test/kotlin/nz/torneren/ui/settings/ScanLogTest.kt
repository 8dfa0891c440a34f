/*
 * Checks that once the home screen's sync has stored the signed-in user, running ScanLogCoroutine
 * on the activity's TrapsViewModel leaves trap t1 with the low-voltage flag the backend holds, and
 * that a trap sync returns exactly the backend's one trap. A single backend serves the whole
 * class, started before its tests and closed after them.
 */
package nz.torneren.ui.settings

import androidx.lifecycle.ViewModelProvider
import app.data.dao.UserDao
import app.settings.ScanLogCoroutine
import app.settings.TrapsViewModel
import app.traps2.TrapRecord
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.awaitMain
import nz.torneren.backend.BackendServer
import nz.torneren.startBackend
import nz.torneren.ui.trap.signInWithTrap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/**
 * The scan log's trap sync (settings' TrapsViewModel, ScanLogCoroutine): once the app has synced the
 * signed-in account, the trap list comes from the app's own backend and its flags are kept.
 */
@RunWith(AppStartRunner::class)
class ScanLogTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun theScanLogReadsTheAccountsTrapListFromTheBackend() {
        val component = signInWithTrap("dan@example.nz", "Gully")
        @Suppress("UNCHECKED_CAST")
        (server.trap("t1") as MutableMap<String, Any?>)["notifyOnLowVoltage"] = false
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val users = component.sessionStore.get() as UserDao
            // Idles the main looper in 100 ms steps, for up to 20 seconds, until the user DAO
            // holds a first user.
            awaitMain(20_000, { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }) { runBlocking { users.observeFirst().first() } != null }
            val viewModel = ViewModelProvider(home.get())[TrapsViewModel::class.java]
            // Runs the coroutine inside this blocking scope, so it finishes before the checks.
            runBlocking { ScanLogCoroutine(viewModel)(this) }
            assertFalse(TrapRecord.of("t1").notifyOnLowVoltage)
            assertEquals(listOf("t1"), runBlocking { viewModel.trapsRepository.syncTraps() }.getOrThrow().map { it.id })
        }
    }
}
