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
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.CalendarView
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import model.BadgeKind
import model.MountType
import nz.torneren.AppStartRunner
import nz.torneren.ContainerActivity
import nz.torneren.HomeActivity
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.data.domain.remote.RemoteGasChange
import nz.torneren.data.domain.remote.RemoteGather
import nz.torneren.data.domain.remote.RemoteStrike
import nz.torneren.data.domain.remote.RemoteTrap
import nz.torneren.data.remote.dto.RegistrationRequest
import nz.torneren.startBackend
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Replace gas: the details' low-gas row opens the replace-gas screen, whose save stores and sends the change. */
@RunWith(AppStartRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ReplaceGasTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun theLowGasRowReplacesTheGasOnTheBackendAndTheDetailsShowTheChange() {
        // 20 strikes three days ago, after the canister put in on Jan 2, leave 4 of its 24: the gas is low.
        val component = signInWithTrap("ben@example.nz", "Ridge")
        val earlier = Instant.parse("2026-01-02T00:00:00Z")
        assertEquals(200, component.remoteDataService.createGasChange(trap("Ridge"), RemoteGasChange("g0", earlier, earlier)).execute().code())
        val at = Instant.now().minus(Duration.ofDays(3))
        val strikes = (1..20).map { RemoteStrike("s$it", at.plusSeconds(it.toLong()), null, it, 12, null, false) }
        component.remoteDataService.submitGather(RemoteGather(42L, "t1", BadgeKind.a24, at, 10, "1.0", false, null, strikes)).execute()
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            val screen = openTrap(activity, "Ridge", "Replace gas")
            assertTrue("About 4 strikes left in the gas canister" in viewTexts(screen.requireView()))
            viewWithText(screen.requireView(), "Replace gas")!!.performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(ContainerActivity.ReplaceGasActivity::class.java.name, started.component!!.className)
            val day = LocalDate.now().minusDays(1)
            Robolectric.buildActivity(ContainerActivity.ReplaceGasActivity::class.java, started).setup().use { replace ->
                // Yesterday is picked on the calendar: the change happened after the strikes.
                pickDay(replace.get().findViewById<CalendarView>(R.id.replace_gas_calendar)!!, day)
                replace.get().findViewById<View>(R.id.replace_gas_save)!!.performClick()
                awaitMain { replace.get().isFinishing }
                assertTrue(replace.get().isFinishing)
            }
            // Stored, sent by the sync with its day, and shown among the trap's events.
            // (A layout pass of the screen's Compose root lays out the list's changed rows.)
            awaitMain { composeNodes(activity); (server.trap("t1")!!["gasChanges"] as List<*>).size == 2 && viewTexts(screen.requireView()).count { it == "Gas canister replaced" } == 2 }
            assertEquals(listOf(earlier, day.atStartOfDay(ZoneId.systemDefault()).toInstant()),
                (server.trap("t1")!!["gasChanges"] as List<*>).map { Instant.parse((it as Map<*, *>)["at"] as String) })
            // A full canister: the strikes before the newest change no longer count, so the low-gas row is gone.
            assertTrue("Gas canister replaced" in viewTexts(screen.requireView()))
            assertFalse("Replace gas" in viewTexts(screen.requireView()))
        }
    }
}

/** Picks [day] on [calendar] as a tap does: a click on that day of the month page showing it. */
internal fun pickDay(calendar: View, day: LocalDate) {
    val described = day.format(DateTimeFormatter.ofPattern("dd MMMM yyyy"))
    fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }).orEmpty()
    val page = views(calendar).mapNotNull { it.accessibilityNodeProvider }
        .first { it.createAccessibilityNodeInfo(day.dayOfMonth)?.contentDescription?.toString() == described }
    assertTrue(page.performAction(day.dayOfMonth, AccessibilityNodeInfo.ACTION_CLICK, null))
}
