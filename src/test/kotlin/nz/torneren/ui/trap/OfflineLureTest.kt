package nz.torneren.ui.trap

import android.net.ConnectivityManager
import android.view.View
import app.support.requestSync
import java.util.concurrent.TimeUnit
import nz.torneren.AppStartRunner
import nz.torneren.ContainerActivity
import nz.torneren.HomeActivity
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.goOnline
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

/**
 * A lure replaced while the phone has no working network: the change is kept on the device, its sync
 * waits for the network (WorkManager's CONNECTED constraint), and once the network is back the change
 * reaches the backend once.
 */
@RunWith(AppStartRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class OfflineLureTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun aLureReplacedOfflineIsKeptAndSentOnceTheNetworkReturns() {
        val component = signInWithTrap("ola@example.nz", "Gully")
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            val screen = openTrap(activity, "Gully", "Replace lure")
            val sync = component.remoteApi
            val once = { sync.workScheduler.getWorkInfosForUniqueWork("${sync.workName}.once").get() }
            awaitMain { once().all { it.state.isFinished } }
            // The network goes away: no internet capability on the active network.
            val connectivity = TornerenApplication.instance.getSystemService(ConnectivityManager::class.java)!!
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
            viewWithText(screen.requireView(), "Replace lure")!!.performClick()
            Robolectric.buildActivity(ContainerActivity.ReplaceLureActivity::class.java, shadowOf(activity).nextStartedActivity).setup().use { replace ->
                replace.get().findViewById<View>(R.id.replace_lure_save)!!.performClick()
                awaitMain { replace.get().isFinishing }
                assertTrue(replace.get().isFinishing)
            }
            // Kept here and shown; the sync waits for the network, and nothing reached the backend.
            val texts = { viewTexts(screen.requireView()) }
            awaitMain { composeNodes(activity); "Lure replaced" in texts() }
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
            Thread.sleep(2_000)
            ShadowLooper.idleMainLooper()
            assertTrue(texts().toString(), "Lure replaced" in texts())
            assertEquals(0, (server.trap("t1")!!["lureChanges"] as List<*>).size)
            assertTrue(once().toString(), once().isNotEmpty() && once().none { it.state.isFinished })
            // The network comes back while the backend is slow to answer: the waiting sync runs and sends the
            // change; a "sync now" asked for while it is sent comes after it, and the change reaches the backend once.
            synchronized(server) {
                goOnline()
                val held = { Thread.getAllStackTraces().any { (t, st) -> t.state == Thread.State.BLOCKED && st.any { "BackendServer" in it.className } } }
                awaitMain(held)
                assertTrue(held())
                sync.requestSync().result.get()
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
                Thread.sleep(1_000)
            }
            awaitMain { once().all { it.state.isFinished } && (server.trap("t1")!!["lureChanges"] as List<*>).isNotEmpty() }
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
            assertEquals(1, (server.trap("t1")!!["lureChanges"] as List<*>).size)
            assertTrue(once().toString(), once().any { it.state == androidx.work.WorkInfo.State.SUCCEEDED })
            awaitMain { composeNodes(activity); "179 days of lure left" in texts() }
            assertTrue(texts().toString(), texts().containsAll(listOf("Lure replaced", "179 days of lure left")))
        }
    }
}
