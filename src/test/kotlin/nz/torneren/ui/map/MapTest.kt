package nz.torneren.ui.map

import android.Manifest
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import app.di.AppComponent
import app.local.LocalProject
import app.store.LocalAuthenticationService
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import java.time.Instant
import java.util.concurrent.TimeUnit
import model.BadgeKind
import model.MountType
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.data.domain.remote.RemoteGather
import nz.torneren.data.domain.remote.RemoteStrike
import nz.torneren.data.domain.remote.RemoteTrap
import nz.torneren.data.domain.remote.RemoteTrapLocation
import nz.torneren.data.remote.dto.RegistrationRequest
import nz.torneren.data.remote.dto.TransferTrapsRequest
import nz.torneren.answerPermissions
import nz.torneren.startBackend
import nz.torneren.ui.trap.composeRoots
import nz.torneren.ui.trap.nodes
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The traps map from the app's start: the home tab bar's map tab opens MapFragment, whose style
 * gets the heatmap of the signed-in user's traps (its projects' too) from the backend and the camera on the region;
 * its location button asks for the location permissions before it searches for a fix.
 */
@RunWith(AppStartRunner::class)
class MapTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    private fun awaitMain(until: () -> Boolean) {
        nz.torneren.awaitMain(20_000, { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }, until)
    }

    /** Taps the tab bar's item labelled [label]. */
    private fun tapTab(activity: FragmentActivity, label: String) {
        val roots = composeRoots(activity.window.decorView)
        roots.forEach { (it as View).requestLayout() }
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        roots.flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
            .first { label in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** A signed-in account (a session token stored as the login screen stores it). */
    private fun signIn(email: String): AppComponent {
        val component = TornerenApplication.instance.generatedComponent() as AppComponent
        val created = AppComponent.getRemoteAuthenticationService(component)
            .register(RegistrationRequest("Ana", email, "s3cret", false, "NZ", "en")).execute().body()!!
        (component.scanResultStore.get() as LocalAuthenticationService).setSessionToken(created.sessionToken)
        return component
    }

    private fun addTrap(component: AppComponent, id: String, location: RemoteTrapLocation?) {
        val trap = RemoteTrap(id, null, id, 42L, "1.0", null, MountType.tree, null, Instant.parse("2026-01-01T00:00:00Z"),
            true, null, location, BadgeKind.a24, null)
        assertEquals(200, component.remoteDataService.createTrap(trap).execute().code())
    }

    @Test fun mapTabShowsTheHeatmapOfTheUsersTrapsOverTheRegion() {
        // The ridge trap is a project's, added by another member: the map shows it to this member too.
        val other = signIn("ridge@example.nz")
        addTrap(other, "ridge", RemoteTrapLocation("l2", -45.87f, 170.5f))
        val projectId = server.addProject("Kauri Park", "KP1", listOf("North ridge"))
        assertEquals(200, other.remoteDataService.joinProject("KP1").execute().code())
        assertEquals(200, other.remoteDataService.transferTraps(LocalProject(projectId, "Kauri Park", null),
            TransferTrapsRequest(setOf("ridge"), null)).execute().code())
        val component = signIn("map@example.nz")
        addTrap(component, "creek", RemoteTrapLocation("l1", -36.85f, 174.76f))
        // The creek trap has two strikes, which weigh its point on the heatmap.
        assertEquals(200, component.remoteDataService.submitGather(RemoteGather(42L, "creek", BadgeKind.a24, Instant.now(), 0, "1.0", false, 0,
            listOf(1, 2).map { RemoteStrike("s$it", Instant.now(), null, it, null, null, false) })).execute().code())
        assertEquals(200, component.remoteDataService.joinProject("KP1").execute().code())
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            tapTab(activity, activity.getString(R.string.map_title))
            val host = activity.supportFragmentManager.findFragmentById(R.id.navController)!!.childFragmentManager
            val map = { (host.primaryNavigationFragment as? MapFragment)?.view?.findViewById<MapView>(R.id.map_view)?.mapboxMap }
            val source = { map()?.getStyle()?.getSource("heatmap-data-source") as GeoJsonSource? }
            val features = { source()?.data?.let { FeatureCollection.fromJson(it).features()!! }.orEmpty() }
            awaitMain { features().size == 2 }
            assertEquals(setOf(Triple(174.76, -36.85, 2), Triple(170.5, -45.87, 0)), features().map {
                val point = it.geometry() as Point
                Triple("%.2f".format(point.longitude()).toDouble(), "%.2f".format(point.latitude()).toDouble(), it.getNumberProperty("strikes")?.toInt())
            }.toSet())
            assertTrue(map()!!.getStyle()!!.styleLayerExists("heatmap-layer"))
            // The camera the code chose: the region's centre (New Zealand's, the fallback of the test's zone) at zoom 4.
            val camera = map()!!.cameraState
            assertEquals(Point.fromLngLat(173.0, -41.0), camera.center)
            assertEquals(4.0, camera.zoom, 0.0)

            // The status bar icons are dark while the map is on screen, light again on the projects
            // tab (which leaves them as they are), and dark when the map comes back.
            val statusBar = { WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars }
            assertTrue(statusBar())
            tapTab(activity, activity.getString(R.string.projects_title))
            awaitMain { host.primaryNavigationFragment !is MapFragment && !statusBar() }
            assertFalse(statusBar())
            tapTab(activity, activity.getString(R.string.map_title))
            awaitMain { host.primaryNavigationFragment is MapFragment && statusBar() }
            assertTrue(statusBar())
        }
    }

    @Test fun locationButtonAsksForTheMissingPermissionsAndSearchesOnlyOnceGranted() {
        signIn("where@example.nz")
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            // The traps list asks for the precise location at its start; that request is refused first.
            assertEquals(setOf(Manifest.permission.ACCESS_FINE_LOCATION), answerPermissions(activity, false))
            tapTab(activity, activity.getString(R.string.map_title))
            val host = activity.supportFragmentManager.findFragmentById(R.id.navController)!!.childFragmentManager
            val view = { (host.primaryNavigationFragment as? MapFragment)?.view }
            // The button's listener is bound at the screen's first frame.
            awaitMain { view()?.findViewById<View>(R.id.map_location_button)?.hasOnClickListeners() == true }
            val button = view()!!.findViewById<View>(R.id.map_location_button)!!
            val status = { view()!!.findViewById<TextView>(R.id.map_status_bar)!!.text.toString() }
            awaitMain { status().isNotEmpty() }
            assertEquals(activity.getString(R.string.location_permission_needed), status())

            // Without the permissions the button asks for both; a refusal starts no search.
            val both = setOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            button.performClick()
            assertEquals(both, answerPermissions(activity, false))
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            assertEquals(activity.getString(R.string.location_permission_needed), status())
            assertTrue(button.isEnabled)

            // Asked again and granted, the search for a fix runs; this host has no location service
            // (no Play services), so it ends without one and the button is on again.
            button.performClick()
            assertEquals(both, answerPermissions(activity, true))
            awaitMain { status() == activity.getString(R.string.location_unavailable) }
            assertEquals(activity.getString(R.string.location_unavailable), status())
            assertTrue(button.isEnabled)

            // Once granted, the button searches at once and asks nothing.
            val seen = ArrayList<Int>()
            (host.primaryNavigationFragment as MapFragment).viewModel.statusText.observeForever { seen += it }
            button.performClick()
            awaitMain { seen.takeLast(2) == listOf(R.string.location_searching, R.string.location_unavailable) }
            assertEquals(listOf(R.string.location_searching, R.string.location_unavailable), seen.takeLast(2))
            assertNull(shadowOf(activity).nextStartedActivityForResult)
        }
    }

    @Test fun aFailedSearchIsToldOnceNotAgainWhenTheMapTabComesBack() {
        signIn("again@example.nz")
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            // The traps list's own request, when the permission is not held yet, is refused.
            if (shadowOf(activity).peekNextStartedActivityForResult() != null) answerPermissions(activity, false)
            tapTab(activity, activity.getString(R.string.map_title))
            val host = activity.supportFragmentManager.findFragmentById(R.id.navController)!!.childFragmentManager
            val view = { (host.primaryNavigationFragment as? MapFragment)?.view }
            awaitMain { view()?.findViewById<View>(R.id.map_location_button)?.hasOnClickListeners() == true }
            val message = activity.getString(R.string.location_unavailable)
            val shown = { ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, message, View.FIND_VIEWS_WITH_TEXT) }.count { it.isShown && it.id == R.id.snackbar_text } }
            view()!!.findViewById<View>(R.id.map_location_button)!!.performClick()
            if (shadowOf(activity).peekNextStartedActivityForResult() != null) answerPermissions(activity, true)
            awaitMain { shown() == 1 }
            assertEquals(1, shown())
            // The snackbar goes; the projects tab and back to the map: no search ran, nothing is told.
            nz.torneren.awaitMain(20_000, { ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS) }) { shown() == 0 }
            val first = host.primaryNavigationFragment
            tapTab(activity, activity.getString(R.string.projects_title))
            awaitMain { host.primaryNavigationFragment !is MapFragment }
            tapTab(activity, activity.getString(R.string.map_title))
            awaitMain { host.primaryNavigationFragment is MapFragment && view() != null }
            repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
            assertTrue(first !== host.primaryNavigationFragment)
            assertEquals(0, shown())
        }
    }
}
