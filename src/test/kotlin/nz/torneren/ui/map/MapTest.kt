package nz.torneren.ui.map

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
import nz.torneren.data.domain.remote.RemoteTrap
import nz.torneren.data.domain.remote.RemoteTrapLocation
import nz.torneren.data.remote.dto.RegistrationRequest
import nz.torneren.startBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/**
 * The traps map from the app's start: the home tab bar's map tab opens MapFragment, whose style
 * gets the heatmap of the signed-in user's traps from the backend and the camera on the region.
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

    private fun composeRoots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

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
        val component = signIn("map@example.nz")
        addTrap(component, "creek", RemoteTrapLocation("l1", -36.85f, 174.76f))
        addTrap(component, "ridge", RemoteTrapLocation("l2", -45.87f, 170.5f))
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            tapTab(activity, activity.getString(R.string.map_title))
            val host = activity.supportFragmentManager.findFragmentById(R.id.navController)!!.childFragmentManager
            val map = { (host.primaryNavigationFragment as? MapFragment)?.view?.findViewById<MapView>(R.id.map_view)?.mapboxMap }
            val source = { map()?.getStyle()?.getSource("heatmap-data-source") as GeoJsonSource? }
            val points = { source()?.data?.let { FeatureCollection.fromJson(it).features()!!.map { f -> f.geometry() as Point } }.orEmpty() }
            awaitMain { points().size == 2 }
            assertEquals(listOf(174.76 to -36.85, 170.5 to -45.87),
                points().map { "%.2f".format(it.longitude()).toDouble() to "%.2f".format(it.latitude()).toDouble() })
            assertTrue(map()!!.getStyle()!!.styleLayerExists("heatmap-layer"))
            // The camera the code chose: the region's centre (New Zealand's, the fallback of the test's zone) at zoom 4.
            val camera = map()!!.cameraState
            assertEquals(Point.fromLngLat(173.0, -41.0), camera.center)
            assertEquals(4.0, camera.zoom, 0.0)
        }
    }
}
