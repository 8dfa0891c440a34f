package nz.torneren.ui.addtrap

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponent
import nz.torneren.AppStartRunner
import nz.torneren.R
import nz.torneren.backend.BackendServer
import nz.torneren.startBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The add-trap flow's last steps, as its activation's end reaches them: the group choice lists the
 * account's projects with their groups; choosing a group opens the detector cards, whose back
 * returns to the choice, and whose play button makes a card on the backend and goes on to the
 * success screen, whose done ends the flow.
 */
@RunWith(AppStartRunner::class)
class ChooseGroupTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun theGroupChoiceLeadsThroughTheDetectorCardsToTheSuccessScreen() {
        server.addProject("Kauri Park", "KP1", listOf("North ridge"))
        lateinit var component: AppComponent
        val activity = openAddTrap("ana@example.nz") {
            component = it
            assertEquals(200, it.remoteDataService.joinProject("KP1").execute().code())
        }
        // The flow's step after the test fire (DEFAULT_FLOW's confirm_geolocation), as a checkpoint.
        activity.navigateTo(R.id.confirm_geolocation, true)
        val list = { activity.findViewById<RecyclerView>(R.id.list) }
        val rows = { list()?.let { l -> (0 until l.childCount).map { l.getChildAt(it) as TextView } }.orEmpty() }
        awaitMain { rows().size == 2 }
        assertEquals(listOf("Kauri Park", "North ridge"), rows().map { it.text.toString() })
        // The next button waits for a group; checking one opens the detector cards.
        assertTrue(!activity.findViewById<View>(R.id.choose_group_next)!!.isEnabled)
        (rows()[1] as CheckBox).performClick()
        awaitMain { activity.navController.currentDestination?.id == R.id.save_faults_result }
        assertEquals(R.id.save_faults_result, activity.navController.currentDestination?.id)
        // The title's back goes back to the group choice, the group still checked; its next goes on again.
        click(activity, R.id.title_action_button)
        awaitMain { activity.navController.currentDestination?.id == R.id.confirm_geolocation && rows().size == 2 }
        assertTrue((rows()[1] as CheckBox).isChecked)
        click(activity, R.id.choose_group_next)
        awaitMain { activity.navController.currentDestination?.id == R.id.save_faults_result }
        // Play makes a detector card on the backend; the flow goes on to its success screen.
        click(activity, R.id.detector_cards_play_button)
        awaitMain { activity.navController.currentDestination?.id == R.id.faults_return }
        assertEquals(R.id.faults_return, activity.navController.currentDestination?.id)
        assertEquals(1, component.remoteDataService.getData().execute().body()!!.detectorCards!!.size)
        click(activity, R.id.add_trap_success_done)
        assertTrue(activity.isFinishing)
    }
}
