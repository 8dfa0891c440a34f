package nz.torneren.ui.traps

import nz.torneren.signIn
import nz.torneren.startBackend
import nz.torneren.ui.trap.composeTexts
import nz.torneren.ui.trap.composeNodes
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.databinding.GroupCheckItemBinding
import app.di.AppComponent
import app.store.LocalAuthenticationService
import app.sync2.UserPreferencesService
import com.google.android.material.textfield.TextInputLayout
import java.time.Instant
import java.util.concurrent.TimeUnit
import model.BadgeKind
import model.MountType
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.data.domain.remote.RemoteTrap
import nz.torneren.data.remote.dto.RegistrationRequest
import nz.torneren.ui.groupfilter.GroupFilterFragment
import nz.torneren.ui.projects.ProjectsFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The home screen of a signed-in user: the sync that HomeActivity schedules at its start pulls the
 * backend's traps into the local database and the traps list shows them under the tab bar; the
 * activity's view model's messages show as snack bars. The list's filter button opens the group
 * filter, whose search narrows the projects' groups and whose check boxes hide a group, whose traps
 * then leave the list; the projects tab lists the joined project.
 */
@RunWith(AppStartRunner::class)
class TrapsTest {
    companion object {
        private lateinit var server: BackendServer

        // Before the application is created, so its client is pointed at this server.
        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    /** Runs the main looper (its clock too, for delayed work and frames) until [until] holds. */
    private fun awaitMain(until: () -> Boolean) {
        nz.torneren.awaitMain(20_000, { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }, until)
    }

    @Test fun homeListsTheSyncedTrapsAndTheGroupFilterSearchesAndHidesGroups() {
        val component = signIn("ana@example.nz")
        for ((id, name) in listOf("t1" to "Creek", "t2" to "Ridge")) {
            val trap = RemoteTrap(id, null, name, 42L, "1.0", null, MountType.tree, null, Instant.parse("2026-01-01T00:00:00Z"),
                true, null, null, BadgeKind.a24, null)
            assertEquals(200, component.remoteDataService.createTrap(trap).execute().code())
        }
        val project = server.addProject("Kauri Park", "KP1", listOf("North ridge", "South creek"))
        assertEquals(200, component.remoteDataService.joinProject("KP1").execute().code())
        // Ridge moves into the project's first group, North ridge.
        val token = (component.scanResultStore.get() as LocalAuthenticationService).getSessionToken()
        OkHttpClient().newCall(Request.Builder().url("${server.baseUrl}project/$project/add-personal-traps")
            .header("Authorization", "Bearer $token").post("{\"trapIds\":[\"t2\"]}".toRequestBody()).build()).execute().close()
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            // The sync HomeActivity schedules at its start fills the list; the tab bar is below it.
            awaitMain { composeTexts(activity).containsAll(listOf("Creek", "Ridge")) }
            assertTrue(composeTexts(activity).containsAll(listOf("Creek", "Ridge", "Traps", "Projects")))

            // The list's filter button opens the group filter with the joined project's groups.
            val filter = activity.getString(R.string.traps_filter)
            composeNodes(activity).first { filter in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
                .config[SemanticsActions.OnClick].action!!.invoke()
            val host = activity.supportFragmentManager.findFragmentById(R.id.navController)!!.childFragmentManager
            val screen = { host.primaryNavigationFragment as GroupFilterFragment }
            val rows = { screen().requireView().findViewById<RecyclerView>(R.id.list)!!
                .let { list -> (0 until list.childCount).map { list.getChildAt(it) as TextView } } }
            awaitMain { host.primaryNavigationFragment is GroupFilterFragment && rows().size == 3 }
            assertEquals(listOf("Kauri Park", "North ridge", "South creek"), rows().map { it.text.toString() })

            // A search text keeps the project's matching groups only.
            screen().requireView().findViewById<TextInputLayout>(R.id.group_filter_query_layout)!!.editText!!.setText("north")
            awaitMain { rows().size == 2 }
            assertEquals(listOf("Kauri Park", "North ridge"), rows().map { it.text.toString() })

            // Unchecking a group hides it: the stored hidden groups name it and its box shows unchecked.
            val north = rows()[1] as CheckBox
            assertTrue(north.isChecked)
            north.performClick()
            awaitMain { !(rows()[1] as CheckBox).isChecked }
            val hidden = (component.clockSource.get() as UserPreferencesService).getHiddenGroupIds()
            assertEquals(setOf(DataBindingUtil.getBinding<GroupCheckItemBinding>(rows()[1])!!.group!!.id), hidden)

            // Done goes back to the traps list, where the hidden group's trap is gone.
            screen().requireView().findViewById<View>(R.id.group_filter_done)!!.performClick()
            awaitMain { host.primaryNavigationFragment is TrapsFragment && "Creek" in composeTexts(activity) && "Ridge" !in composeTexts(activity) }
            assertTrue(host.primaryNavigationFragment is TrapsFragment && "Creek" in composeTexts(activity))
            assertFalse("Ridge" in composeTexts(activity))

            // The tab bar's projects tab shows the joined project.
            composeNodes(activity).first { "Projects" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
                .config[SemanticsActions.OnClick].action!!.invoke()
            val shown = ArrayList<View>()
            awaitMain { shown.clear(); (host.primaryNavigationFragment as? ProjectsFragment)?.view
                ?.findViewsWithText(shown, "Kauri Park", View.FIND_VIEWS_WITH_TEXT); shown.isNotEmpty() }
            assertTrue(shown.isNotEmpty())
        }
    }
}
