package nz.torneren.ui.login

import app.store.LocalAuthenticationService
import app.support.requestSync
import java.util.concurrent.CountDownLatch
import nz.torneren.AppStartRunner
import nz.torneren.LoginActivity
import nz.torneren.R
import nz.torneren.awaitMain
import nz.torneren.backend.BackendServer
import nz.torneren.signIn
import nz.torneren.startBackend
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/**
 * Log in while WorkManager's sync is still running (its /data still out): the log-in's own sync waits
 * for that one, and the log-in ends; it does not hang on the login screen.
 */
@RunWith(AppStartRunner::class)
class LoginDuringSyncTest {
    companion object {
        private lateinit var server: BackendServer

        // Before the application is created, so its client is pointed at this server.
        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() {
            server.held.values.forEach { it.countDown() }
            server.close()
        }
    }

    @Test fun aLoginWhileASyncRunsEnds() {
        val component = signIn("ana@example.nz")
        val session = component.scanResultStore.get() as LocalAuthenticationService
        // A sync that started while a session was stored waits for its /data.
        val data = CountDownLatch(1)
        server.held["/data"] = data
        val sync = component.remoteApi
        sync.requestSync().result.get()
        val waiting = { Thread.getAllStackTraces().any { (t, st) -> t.state == Thread.State.WAITING && st.any { "BackendServer" in it.className } } }
        awaitMain { waiting() }
        assertTrue(waiting())
        session.setSessionToken(null)
        LoginActivity::class.java.let { Robolectric.buildActivity(it).setup() }.use { login ->
            ShadowLooper.idleMainLooper()
            val activity = login.get()
            logIn(activity, "ana@example.nz", "s3cret")
            // The log-in gets its answer and goes on to its own sync, then the running sync gets /data.
            nz.torneren.idleMain(2_000)
            server.held.remove("/data")
            data.countDown()
            awaitMain(15_000) { activity.isFinishing }
            val stuck = Thread.getAllStackTraces().filter { (_, st) -> st.any { "androidx.room" in it.className } }
                .map { (t, st) -> t.name + " " + t.state + ": " + st.take(12).joinToString(" < ") }
            assertTrue("the log-in hangs while the sync it waits for waits on the log-in: $stuck", activity.isFinishing)
            assertTrue(session.isAuthenticated())
            awaitMain { sync.workScheduler.getWorkInfosForUniqueWork("${sync.workName}.once").get().all { it.state.isFinished } }
            assertTrue(sync.workScheduler.getWorkInfosForUniqueWork("${sync.workName}.once").get().all { it.state.isFinished })
        }
    }
}
