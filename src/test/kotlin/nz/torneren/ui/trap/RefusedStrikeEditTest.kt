package nz.torneren.ui.trap

import android.view.View
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import model.BadgeKind
import nz.torneren.AppStartRunner
import nz.torneren.ContainerActivity
import nz.torneren.HomeActivity
import nz.torneren.R
import nz.torneren.backend.BackendServer
import nz.torneren.data.domain.remote.RemoteGather
import nz.torneren.data.domain.remote.RemoteStrike
import nz.torneren.startBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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
        val component = signInWithTrap("fay@example.nz", "Bluff")
        val at = Instant.parse("2026-03-01T00:00:00Z")
        val strike = RemoteStrike("s1", at, null, 1, 12, null, false)
        component.remoteDataService.submitGather(RemoteGather(42L, "t1", BadgeKind.a24, at, 10, "1.0", false, null, listOf(strike))).execute()
        val update = "/strikes/s1/update"
        synchronized(server) { server.refused[update] = 0 }
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            val screen = openTrap(activity, "Bluff", "Strike 1")
            (viewWithText(screen.requireView(), "Strike 1")!!.parent as View).performClick()
            val started = shadowOf(activity).nextStartedActivity
            Robolectric.buildActivity(ContainerActivity.EditStrikeActivity::class.java, started).setup().use { edit ->
                val root = edit.get().window.decorView
                awaitMain { viewWithText(root, "Rat") != null }
                viewWithText(root, "Rat")!!.performClick()
                edit.get().findViewById<View>(R.id.edit_strike_save)!!.performClick()
                awaitMain { edit.get().isFinishing }
            }
            // The sync's update is refused: the change still waits, and the row keeps showing it.
            val sent = { (server.trap("t1")!!["strikes"] as List<*>).map { (it as Map<*, *>)["type"] } }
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
