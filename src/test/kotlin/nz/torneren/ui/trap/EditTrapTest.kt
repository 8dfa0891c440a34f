/*
 * A Robolectric test that signs in as a member of a project whose trap another member added,
 * renames that trap through the edit form launched from the trap details, and checks the name both
 * in the details and on a local backend. Two more renames are saved while the test holds the
 * backend's monitor, so a requested sync stays stuck on it. One is saved with the form still open,
 * and one is saved and then closed with Back; each must still show after that sync's pull. A
 * cancelled rename must leave the name unchanged, and the trap's location set on the backend at
 * the start must survive every rename. Last, it builds the edit view model directly over a trap
 * source that returns the stored row without suspending, and checks the name is there at once.
 */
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
import androidx.lifecycle.SavedStateHandle
import app.data.dao.ChangeDao
import app.data.dao.TrapSource
import app.di.AppDependencyGraph
import app.di.AppModule
import app.di.FirebaseProviders
import app.local.LocalTrap
import app.location.EditTrapViewModel
import java.time.Clock
import kotlinx.coroutines.runBlocking
import app.di.AppComponent
import app.store.LocalAuthenticationService
import java.time.Instant
import java.util.concurrent.TimeUnit
import model.BadgeKind
import model.MountType
import nz.torneren.AppStartRunner
import nz.torneren.ContainerActivity
import nz.torneren.HomeActivity
import app.support.requestSync
import nz.torneren.NavContainerActivity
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

/**
 * Edit a trap (here a project's trap that another member added): the details' edit button opens the edit form,
 * whose save stores the trap and the sync sends it.
 */
@RunWith(AppStartRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class EditTrapTest {
    /**
     * One backend serves every test of the class; it is started before the first test and closed
     * after the last.
     */
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun theDetailsEditButtonRenamesTheTrapLocallyAndOnTheBackend() {
        // The trap is a project's, added by another member: this account edits it as the project's member.
        val component = signInWithProjectTrap(server, "cai@example.nz", "Creek")
        // It has a place, which renaming keeps.
        @Suppress("UNCHECKED_CAST")
        (server.trap("t1") as MutableMap<String, Any?>)["location"] = mapOf("id" to "l1", "latitude" to -41.25, "longitude" to 174.75)
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            val screen = openTrap(activity, "Creek", "Edit trap")
            viewWithText(screen.requireView(), "Edit trap")!!.performClick()
            // nextStartedActivity hands back the intent the click started and consumes it, so each
            // later opening of the form reads its own intent.
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(NavContainerActivity.EditTrapActivity::class.java.name, started.component!!.className)
            // Building the form from the started intent gives it that intent's extras, as a real
            // launch would.
            Robolectric.buildActivity(NavContainerActivity.EditTrapActivity::class.java, started).setup().use { edit ->
                val name = { edit.get().findViewById<android.widget.EditText>(R.id.edit_trap_name)!! }
                // Waits until the form shows the stored name, so the typed name is set only after
                // the trap has loaded.
                awaitMain { name().text.toString() == "Creek" }
                name().setText("Creek bend")
                awaitMain { edit.get().findViewById<View>(R.id.edit_trap_save)!!.isEnabled }
                edit.get().findViewById<View>(R.id.edit_trap_save)!!.performClick()
                // A finishing form is the sign that the save has been handled and the form closed.
                awaitMain { edit.get().isFinishing }
            }
            // Saved here: the details show the new name; the next sync sends it.
            awaitMain { "Name: Creek bend" in composeTexts(activity) && "Creek bend was added to your traps" in viewTexts(screen.requireView()) }
            assertTrue("Name: Creek bend" in composeTexts(activity))
            assertTrue("Creek bend was added to your traps" in viewTexts(screen.requireView()))
            component.remoteApi.requestSync()
            // The rename reaches the backend only through the sync requested just above, so this
            // polls the backend's copy.
            awaitMain { server.trap("t1")!!["name"] == "Creek bend" }
            assertEquals("Creek bend", server.trap("t1")!!["name"])
            // A rename saved while a sync waits on /data (the backend held) outlasts that sync's pull.
            viewWithText(screen.requireView(), "Edit trap")!!.performClick()
            Robolectric.buildActivity(NavContainerActivity.EditTrapActivity::class.java, shadowOf(activity).nextStartedActivity).setup().use { edit ->
                val name = { edit.get().findViewById<android.widget.EditText>(R.id.edit_trap_name)!! }
                awaitMain { name().text.toString() == "Creek bend" }
                name().setText("Creek mouth")
                val sync = component.remoteApi
                // While this block holds the server's monitor, any backend thread needing that
                // monitor blocks, which keeps the sync's request pending.
                synchronized(server) {
                    sync.requestSync().result.get()
                    // Held means some thread is BLOCKED with a BackendServer frame on its stack,
                    // i.e. a backend call is waiting on the monitor held here.
                    val held = { Thread.getAllStackTraces().any { (t, st) -> t.state == Thread.State.BLOCKED && st.any { "BackendServer" in it.className } } }
                    awaitMain(held)
                    assertTrue(held())
                    // The save happens while the sync's pull is stuck, so the saved name must
                    // still stand after that pull.
                    edit.get().findViewById<View>(R.id.edit_trap_save)!!.performClick()
                    // A save that did not wait for the sync would land here, before the pull.
                    nz.torneren.idleMain(6_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
                }
                awaitMain { edit.get().isFinishing }
                // All unique work named workName plus ".once" must be finished, so the stuck sync
                // has completed before the name is checked.
                awaitMain { sync.workScheduler.getWorkInfosForUniqueWork("${sync.workName}.once").get().all { it.state.isFinished } }
            }
            awaitMain { "Name: Creek mouth" in composeTexts(activity) }
            // The first argument puts every Compose text in the failure message.
            assertTrue(composeTexts(activity).toString(), "Name: Creek mouth" in composeTexts(activity))
            // A save still waiting for that lock when the form is closed (Back) is stored all the same.
            viewWithText(screen.requireView(), "Edit trap")!!.performClick()
            // This controller is not wrapped in use, because it is paused, stopped and destroyed
            // by hand inside the lock.
            val closed = Robolectric.buildActivity(NavContainerActivity.EditTrapActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
            val typed = { closed.get().findViewById<android.widget.EditText>(R.id.edit_trap_name)!! }
            awaitMain { typed().text.toString() == "Creek mouth" }
            typed().setText("Creek ford")
            awaitMain { closed.get().findViewById<View>(R.id.edit_trap_save)!!.isEnabled }
            val sync = component.remoteApi
            synchronized(server) {
                sync.requestSync().result.get()
                awaitMain { Thread.getAllStackTraces().any { (t, st) -> t.state == Thread.State.BLOCKED && st.any { "BackendServer" in it.className } } }
                closed.get().findViewById<View>(R.id.edit_trap_save)!!.performClick()
                // Back is pressed while the save still waits on the lock, and the form is
                // destroyed before the lock is released, so the stored name shows that the save
                // outlives its screen.
                closed.get().onBackPressedDispatcher.onBackPressed()
                assertTrue(closed.get().isFinishing)
                closed.pause().stop().destroy()
            }
            awaitMain { sync.workScheduler.getWorkInfosForUniqueWork("${sync.workName}.once").get().all { it.state.isFinished } }
            awaitMain { "Name: Creek ford" in composeTexts(activity) }
            assertTrue(composeTexts(activity).toString(), "Name: Creek ford" in composeTexts(activity))
            // Cancel closes the form unsaved.
            viewWithText(screen.requireView(), "Edit trap")!!.performClick()
            Robolectric.buildActivity(NavContainerActivity.EditTrapActivity::class.java, shadowOf(activity).nextStartedActivity).setup().use { edit ->
                awaitMain { edit.get().findViewById<android.widget.EditText>(R.id.edit_trap_name)!!.text.toString() == "Creek ford" }
                edit.get().findViewById<android.widget.EditText>(R.id.edit_trap_name)!!.setText("Creek end")
                edit.get().findViewById<View>(R.id.edit_trap_cancel)!!.performClick()
                assertTrue(edit.get().isFinishing)
            }
            // Gives any stray save two seconds of main-looper time; the cancelled "Creek end" must
            // not replace "Creek ford".
            nz.torneren.idleMain(2_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
            assertTrue("Name: Creek ford" in composeTexts(activity))
        }
        // The location put on the backend before the first rename, -41.25 and 174.75, must be
        // unchanged after all three renames; both values are compared as doubles through Number.
        assertEquals(listOf(-41.25, 174.75), (server.trap("t1")!!["location"] as Map<*, *>).let { listOf(it["latitude"], it["longitude"]) }.map { (it as Number).toDouble() })
        // Room hands back a query done before its caller waits without suspending: the form loads the trap then too.
        val dao = component.trapStore.get() as TrapSource
        val stored = runBlocking { dao.selectById("t1") }
        // Every TrapSource call goes to the real DAO except selectById, which returns the row
        // already loaded above without suspending.
        val atOnce = object : TrapSource by dao {
            override suspend fun selectById(id: String): LocalTrap? = stored
        }
        // The graph's SavedStateHandle carries trapId t1, the argument the form reads to pick its
        // trap.
        val graph = AppModule(component).viewModelGraph(SavedStateHandle(mapOf("trapId" to "t1")))
        val form = EditTrapViewModel(Clock.systemUTC(), atOnce, component.locationStore.get() as ChangeDao,
            FirebaseProviders.getCrashlytics(component.moduleContext), AppDependencyGraph.buildValidationRules(graph), graph.savedStateHandle)
        // The name field already holds "Creek ford" right after construction, with no looper
        // idled, so a trap load that needs no wait fills the form at once.
        assertEquals("Creek ford", form.nameForm.field("name").value)
    }
}
