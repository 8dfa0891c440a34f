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
        val component = signInWithTrap("dan@example.nz", "Creek")
        val at = Instant.parse("2026-03-01T00:00:00Z")
        val strike = RemoteStrike("s1", at, null, 1, 12, null, false)
        component.remoteDataService.submitGather(RemoteGather(42L, "t1", BadgeKind.a24, at, 10, "1.0", false, null, listOf(strike))).execute()
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            val screen = openTrap(activity, "Creek", "Strike 1")
            (viewWithText(screen.requireView(), "Strike 1")!!.parent as View).performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(ContainerActivity.EditStrikeActivity::class.java.name, started.component!!.className)
            Robolectric.buildActivity(ContainerActivity.EditStrikeActivity::class.java, started).setup().use { edit ->
                val root = edit.get().window.decorView
                awaitMain { viewWithText(root, "Rat") != null }
                viewWithText(root, "Rat")!!.performClick()
                edit.get().findViewById<View>(R.id.edit_strike_save)!!.performClick()
                awaitMain { edit.get().isFinishing }
            }
            // Stored, sent to /strikes/{strike}/update by the sync, and the row shows the catch.
            val sent = { (server.trap("t1")!!["strikes"] as List<*>).map { (it as Map<*, *>)["type"] } }
            awaitMain { composeNodes(activity); sent() == listOf("rat") && "Rat" in viewTexts(screen.requireView()) }
            assertEquals(listOf("rat"), sent())
            assertTrue("Rat" in viewTexts(screen.requireView()))
        }
    }
}
