package nz.torneren.ui.trap

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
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
import kotlinx.coroutines.runBlocking
import model.BadgeKind
import model.MountType
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.ContainerActivity
import nz.torneren.data.domain.remote.RemoteGather
import nz.torneren.data.domain.remote.RemoteStrike
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.data.domain.remote.RemoteGasChange
import nz.torneren.data.domain.remote.RemoteTrap
import nz.torneren.data.remote.dto.RegistrationRequest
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Strikes: a strike row of the details opens the strike editor, whose save records what was caught. */
@RunWith(AppStartRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class EditStrikeTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun aStrikeRowRecordsWhatWasCaughtAndTheBackendGetsIt() {
        val component = signInWithStrike("dan@example.nz", "Creek")
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            val screen = openTrap(activity, "Creek", "Strike 1")
            recordCatch(activity, screen, "Rat")
            // Stored, sent to /strikes/{strike}/update by the sync, and the row shows the catch.
            val sent = { sentStrikeTypes(server) }
            awaitMain { composeNodes(activity); sent() == listOf("rat") && "Rat" in viewTexts(screen.requireView()) }
            assertEquals(listOf("rat"), sent())
            assertTrue("Rat" in viewTexts(screen.requireView()))
            // A test fire is kept as the test flag with no kill type; the row names it all the same.
            recordCatch(activity, screen, "Test fire", ticked = "Rat")
            // Sent with no kill type; the backend keeps none, so the pulled strike stays a test fire.
            val sentStrike = { synchronized(server) { (server.trap("t1")!!["strikes"] as List<*>).single() as Map<*, *> } }
            val waiting = { runBlocking { component.getDataSyncService().changesDao.getPendingStrikeChanges() } }
            awaitMain { composeNodes(activity); sentStrike()["isTest"] == true && waiting() == 0 && "Test fire" in viewTexts(screen.requireView()) }
            repeat(10) { composeNodes(activity) }
            assertEquals(null, sentStrike()["type"])
            assertTrue("Test fire" in viewTexts(screen.requireView()) && "Rat" !in viewTexts(screen.requireView()))
        }
    }
}
