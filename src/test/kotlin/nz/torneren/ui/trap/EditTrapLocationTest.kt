package nz.torneren.ui.trap

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import app.databinding.EditTrapLocationBinding2
import app.location.CandidateLocation
import app.location.ScanProgress
import app.location.ScanResult
import app.location.ScanState
import app.support.requestSync
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import java.util.concurrent.TimeUnit
import nz.torneren.HomeActivity
import nz.torneren.NavContainerActivity
import nz.torneren.R
import nz.torneren.backend.BackendServer
import nz.torneren.startBackend
import nz.torneren.AppStartRunner
import nz.torneren.answerPermissions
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

/**
 * Edit a trap's location: the edit form's location map takes a tap and typed coordinates, and its
 * "my location" button searches only once the location permissions are granted; the save stores the
 * location and the sync sends it.
 */
@RunWith(AppStartRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class EditTrapLocationTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun theLocationMapTakesATapThenTypedCoordinatesAndTheSaveSendsThem() {
        val component = signInWithTrap("eru@example.nz", "Creek")
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            val screen = openTrap(activity, "Creek", "Edit trap")
            assertTrue("Not set" in composeTexts(activity))
            viewWithText(screen.requireView(), "Edit trap")!!.performClick()
            Robolectric.buildActivity(NavContainerActivity.EditTrapActivity::class.java, shadowOf(activity).nextStartedActivity).setup().use { edit ->
                val view = { id: Int -> edit.get().findViewById<View>(id) }
                awaitMain { (view(R.id.edit_trap_name) as EditText).text.toString() == "Creek" }
                view(R.id.edit_trap_edit)!!.performClick()
                awaitMain { view(R.id.trap_location_map_view) != null }
                val map = view(R.id.trap_location_map_view) as MapView
                val centre = { map.mapboxMap.cameraState.center.let { it.latitude() to it.longitude() } }
                // A tap on the map moves the candidate there, and the map centres on it.
                val binding = DataBindingUtil.getBinding<EditTrapLocationBinding2>(map.parent as View)!!
                binding.mapGestureListener.onMapClick(Point.fromLngLat(174.5, -41.5))
                awaitMain { centre() == -41.5 to 174.5 }
                // Typed coordinates replace it as the candidate, on which the map made again centres once its style is there.
                view(R.id.trap_location_coordinates)!!.performClick()
                awaitMain { view(R.id.coordinates_save)?.hasOnClickListeners() == true }
                (view(R.id.coordinates_latitude) as EditText).setText("-41.25")
                (view(R.id.coordinates_longitude) as EditText).setText("174.75")
                view(R.id.coordinates_save)!!.performClick()
                awaitMain { view(R.id.trap_location_map_view) != null }
                val shown = { (view(R.id.trap_location_map_view) as MapView).mapboxMap.cameraState.center.let { it.latitude() to it.longitude() } }
                awaitMain { (view(R.id.trap_location_map_view) as MapView).mapboxMap.getStyle() != null }
                repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
                assertEquals(-41.25 to 174.75, shown())
                // Its "my location" button asks for the missing permissions: a refusal starts no search; a
                // grant searches (this host has no location service, so none is found) and the typed
                // candidate stays.
                val viewModel = DataBindingUtil.getBinding<EditTrapLocationBinding2>(view(R.id.trap_location_map_view)!!.parent as View)!!.mapState!!
                val states = ArrayList<ScanState>().also { seen -> viewModel.state.observeForever { seen += it } }
                view(R.id.trap_location_fab)!!.performClick()
                assertEquals(setOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), answerPermissions(edit.get(), false))
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                assertEquals(listOf(ScanProgress.Idle), states)
                view(R.id.trap_location_fab)!!.performClick()
                answerPermissions(edit.get(), true)
                awaitMain { states.last() is ScanResult.Error }
                assertEquals(ScanProgress.Searching, states[1])
                assertEquals(CandidateLocation(174.75f, -41.25f), viewModel.candidateLocation.value)
                // The failure is told once: the map made again after the coordinates form does not tell it.
                val failed = edit.get().getString(R.string.location_unavailable)
                val told = { ArrayList<View>().also { edit.get().window.decorView.findViewsWithText(it, failed, View.FIND_VIEWS_WITH_TEXT) }.count { it.isShown } }
                awaitMain { told() > 0 }
                nz.torneren.awaitMain(step = { ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS) }) { told() == 0 }
                view(R.id.trap_location_coordinates)!!.performClick()
                awaitMain { view(R.id.coordinates_save)?.hasOnClickListeners() == true }
                (view(R.id.coordinates_latitude) as EditText).setText("-41.25")
                (view(R.id.coordinates_longitude) as EditText).setText("174.75")
                view(R.id.coordinates_save)!!.performClick()
                awaitMain { view(R.id.trap_location_map_view) != null && view(R.id.coordinates_latitude) == null }
                repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
                assertEquals(0, told())
                view(R.id.trap_location_done)!!.performClick()
                awaitMain { view(R.id.edit_trap_save)?.isEnabled == true }
                view(R.id.edit_trap_save)!!.performClick()
                awaitMain { edit.get().isFinishing }
            }
            // Saved here: the details show the location; the next sync sends it.
            awaitMain { "-41.250, 174.750" in composeTexts(activity) }
            component.remoteApi.requestSync()
            awaitMain { server.trap("t1")!!["location"] != null }
            val location = server.trap("t1")!!["location"] as Map<*, *>
            assertEquals(-41.25, (location["latitude"] as Number).toDouble(), 1e-4)
            assertEquals(174.75, (location["longitude"] as Number).toDouble(), 1e-4)
        }
    }
}
