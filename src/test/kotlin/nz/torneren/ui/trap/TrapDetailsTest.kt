package nz.torneren.ui.trap

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import app.di.AppComponent
import app.store.LocalAuthenticationService
import java.time.Instant
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import model.BadgeKind
import model.MountType
import nz.torneren.AppStartRunner
import nz.torneren.ContainerActivity
import nz.torneren.HomeActivity
import nz.torneren.NavContainerActivity
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.data.domain.remote.RemoteGasChange
import nz.torneren.data.domain.remote.RemoteLureChange
import nz.torneren.data.domain.remote.RemoteTrap
import nz.torneren.data.remote.dto.RegistrationRequest
import nz.torneren.startBackend
import nz.torneren.ui.traps.TrapsFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The trap details that a row of the traps list opens. */
@RunWith(AppStartRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TrapDetailsTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun aRowOfTheTrapsListOpensTheTrapsDetailsWithItsEvents() {
        val component = signInWithTrap("ana@example.nz", "Creek")
        val trap = trap("Creek")
        val at = Instant.parse("2026-02-01T00:00:00Z")
        assertEquals(200, component.remoteDataService.createGasChange(trap, RemoteGasChange("g1", at, at)).execute().code())
        val later = Instant.parse("2026-03-01T00:00:00Z")
        assertEquals(200, component.remoteDataService.createLureChange(trap, RemoteLureChange("l1", later, later)).execute().code())
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            val screen = openTrap(activity, "Creek", "Gas canister replaced")
            // The summary, the detail row with its actions, and the events: the gas change and the set-up (and a lure change).
            assertTrue(composeTexts(activity).containsAll(listOf("A24 trap", "Name: Creek")))
            assertTrue(viewTexts(screen.requireView()).containsAll(listOf("Replaced Feb 1, 2026", "Trap set up", "Edit trap", "Replace lure")))
            // The card shows no action whose flow the app lacks (a tap would crash): more, disable, reset.
            assertTrue(listOf("More", "Disable trap", "Reset trap").none { viewWithText(screen.requireView(), it)!!.isShown })
            // The events newest first: the lure change of Mar 1 above the gas change of Feb 1.
            val texts = viewTexts(screen.requireView())
            assertTrue(texts.toString(), texts.indexOf("Lure replaced") in 0 until texts.indexOf("Gas canister replaced"))
        }
    }
}

/** Trap details and their edit form restored after the process ended, for a trap that a sync removed while the app was away, close. */
@RunWith(AppStartRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class RestoredTrapDetailsTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun restoredDetailsOfARemovedTrapClose() {
        val component = signInWithTrap("ana@example.nz", "Creek")
        val saved = Bundle()
        val formSaved = Bundle()
        lateinit var edit: Intent
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val screen = openTrap(home.get(), "Creek", "Edit trap")
            // The edit form is open above the details.
            viewWithText(screen.requireView(), "Edit trap")!!.performClick()
            edit = shadowOf(home.get()).nextStartedActivity
            Robolectric.buildActivity(NavContainerActivity.EditTrapActivity::class.java, edit).setup().use { form ->
                awaitMain { form.get().findViewById<EditText>(R.id.edit_trap_name)!!.text.toString() == "Creek" }
                form.saveInstanceState(formSaved).pause().stop()
            }
            home.saveInstanceState(saved).pause().stop()
        }
        // Archived elsewhere; the background sync removes it here before the app comes back.
        assertEquals(200, component.remoteDataService.archiveTrap(trap("Creek")).execute().code())
        val pulled = thread { runBlocking { component.getDataSyncService().sync2() } }
        awaitMain { !pulled.isAlive }
        // The form comes back first, with no trap to load: Cancel closes it.
        Robolectric.buildActivity(NavContainerActivity.EditTrapActivity::class.java, edit).setup(formSaved).use { form ->
            nz.torneren.idleMain(1_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
            form.get().findViewById<View>(R.id.edit_trap_cancel)!!.performClick()
            assertTrue(form.get().isFinishing)
        }
        Robolectric.buildActivity(HomeActivity::class.java).setup(saved).use { home ->
            val host = home.get().supportFragmentManager.findFragmentById(R.id.navController)!!.childFragmentManager
            awaitMain { host.primaryNavigationFragment is TrapsFragment }
            assertTrue(host.primaryNavigationFragment is TrapsFragment)
        }
    }
}
