package nz.torneren.ui.trap

import android.view.View
import nz.torneren.AppStartRunner
import nz.torneren.ContainerActivity
import nz.torneren.HomeActivity
import nz.torneren.LoginActivity
import nz.torneren.R
import nz.torneren.backend.BackendServer
import nz.torneren.data.domain.remote.RemoteLureChange
import nz.torneren.startBackend
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Replace lure: the details' low-lure row opens the replace-lure screen, whose save stores and sends the change. */
@RunWith(AppStartRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ReplaceLureTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun theLowLureRowReplacesTheLureOnTheBackendAndTheDetailsShowANewLure() {
        // The trap was set up on Jan 1, 2026 and its lure last replaced on Feb 1: more than its 180 days out.
        val component = signInWithTrap("eve@example.nz", "Gully")
        val earlier = Instant.parse("2026-02-01T00:00:00Z")
        assertEquals(200, component.remoteDataService.createLureChange(trap("Gully"), RemoteLureChange("l0", earlier, earlier)).execute().code())
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            val screen = openTrap(activity, "Gully", "Replace lure")
            assertTrue("0 days of lure left" in viewTexts(screen.requireView()))
            viewWithText(screen.requireView(), "Replace lure")!!.performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(ContainerActivity.ReplaceLureActivity::class.java.name, started.component!!.className)
            // The lure was put in ten days ago: that day is picked on the calendar.
            val day = LocalDate.now().minusDays(10)
            Robolectric.buildActivity(ContainerActivity.ReplaceLureActivity::class.java, started).setup().use { replace ->
                // Turned (made anew), the screen holds its one form.
                replace.recreate()
                assertEquals(1, replace.get().supportFragmentManager.fragments.size)
                pickDay(replace.get().findViewById<View>(R.id.replace_lure_calendar)!!, day)
                replace.get().findViewById<View>(R.id.replace_lure_save)!!.performClick()
                awaitMain { replace.get().isFinishing }
                assertTrue(replace.get().isFinishing)
            }
            // Stored, sent by the sync with its day; the details list the change, and the newest lure's 180 days
            // run from that day's start (whole days left: 169).
            val texts = { viewTexts(screen.requireView()) }
            awaitMain { composeNodes(activity); (server.trap("t1")!!["lureChanges"] as List<*>).size == 2 && texts().count { it == "Lure replaced" } == 2 }
            assertEquals(listOf(earlier, day.atStartOfDay(ZoneId.systemDefault()).toInstant()),
                (server.trap("t1")!!["lureChanges"] as List<*>).map { Instant.parse((it as Map<*, *>)["at"] as String) })
            assertTrue(texts().containsAll(listOf("Lure replaced", "169 days of lure left")))
            assertFalse("Replace lure" in texts())
        }
    }
}

/** A lure replaced on a screen left open while a sync removed its trap is never sent, and holds no log-out. */
@RunWith(AppStartRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ReplaceLureOfARemovedTrapTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun aLureReplacedAfterASyncRemovedTheTrapHoldsNoLogOut() {
        val component = signInWithTrap("eve@example.nz", "Gully")
        val earlier = Instant.parse("2026-02-01T00:00:00Z")
        assertEquals(200, component.remoteDataService.createLureChange(trap("Gully"), RemoteLureChange("l0", earlier, earlier)).execute().code())
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            val screen = openTrap(activity, "Gully", "Replace lure")
            viewWithText(screen.requireView(), "Replace lure")!!.performClick()
            Robolectric.buildActivity(ContainerActivity.ReplaceLureActivity::class.java, shadowOf(activity).nextStartedActivity).setup().use { replace ->
                // Archived elsewhere; a sync removes it while the screen is open, and the user saves.
                assertEquals(200, component.remoteDataService.archiveTrap(trap("Gully")).execute().code())
                val pulled = thread { runBlocking { component.getDataSyncService().sync2() } }
                awaitMain { !pulled.isAlive }
                pickDay(replace.get().findViewById<View>(R.id.replace_lure_calendar)!!, LocalDate.now())
                replace.get().findViewById<View>(R.id.replace_lure_save)!!.performClick()
                awaitMain { replace.get().isFinishing }
            }
            // The push SDK's user, as the log-in screen sets it (signInWithTrap stores the session alone).
            com.onesignal.OneSignal.login("eve")
            click(activity, "Settings")
            awaitMain { "Log out" in composeTexts(activity) }
            click(activity, "Log out")
            awaitMain { generateSequence { shadowOf(activity).nextStartedActivity }.any { it.component?.className == LoginActivity::class.java.name } }
        }
    }
}
