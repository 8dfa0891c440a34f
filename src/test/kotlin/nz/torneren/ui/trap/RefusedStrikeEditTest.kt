package nz.torneren.ui.trap

import java.time.Duration
import kotlinx.coroutines.runBlocking
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.backend.BackendServer
import nz.torneren.startBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** A strike edit that the backend refuses stays waiting, shown on the row, and the next sync sends it. */
@RunWith(AppStartRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class RefusedStrikeEditTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun aRefusedStrikeEditWaitsForTheNextSync() {
        val component = signInWithStrike("fay@example.nz", "Bluff")
        val update = "/strikes/s1/update"
        synchronized(server) { server.refused[update] = 0 }
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            val screen = openTrap(activity, "Bluff", "Strike 1")
            recordCatch(activity, screen, "Rat")
            // The sync's update is refused: the change still waits, and the row keeps showing it.
            val sent = { sentStrikeTypes(server) }
            val waiting = { runBlocking { component.getDataSyncService().changesDao.getPendingStrikeChanges() } }
            awaitMain { composeNodes(activity); synchronized(server) { server.refused.getValue(update) } > 0 && "Rat" in viewTexts(screen.requireView()) }
            assertEquals(listOf(null), sent())
            assertEquals(1, waiting())
            assertTrue("Rat" in viewTexts(screen.requireView()))
            // Accepted again: the next sync sends the waiting change, and nothing waits any more.
            synchronized(server) { server.refused.clear() }
            component.remoteApi.scheduleSync(Duration.ZERO)
            awaitMain { composeNodes(activity); sent() == listOf("rat") && waiting() == 0 }
            assertEquals(listOf("rat"), sent())
            assertEquals(0, waiting())
            assertTrue("Rat" in viewTexts(screen.requireView()))
        }
    }
}
