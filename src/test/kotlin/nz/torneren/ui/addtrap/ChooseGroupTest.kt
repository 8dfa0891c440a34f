package nz.torneren.ui.addtrap

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponent
import nz.torneren.AddTrapActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The add-trap flow's last steps, as its activation's end reaches them: the group choice lists the
 * account's projects with their groups (its help button opens a web page); choosing a group opens the
 * detector cards, whose play button makes a card on the backend and goes on to the success screen (again for a second card), whose done ends the flow.
 */
@RunWith(AppStartRunner::class)
class ChooseGroupTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun theGroupChoiceLeadsThroughTheDetectorCardsToTheSuccessScreen() {
        lateinit var component: AppComponent
        var activity = openGroupChoice(server, "ana@example.nz") { component = it }
        assertEquals(listOf("Kauri Park", "North ridge"), rows(activity).map { it.text.toString() })
        // The next button waits for a group; checking one opens the detector cards.
        assertTrue(!activity.findViewById<View>(R.id.choose_group_next)!!.isEnabled)
        // The groups help button opens its web page.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        activity.findViewById<View>(R.id.choose_group_help)!!.performClick()
        val help = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, help.action)
        assertEquals(activity.getString(R.string.add_trap_help_url), help.dataString)
        (rows(activity)[1] as CheckBox).performClick()
        awaitMain { activity.navController.currentDestination?.id == R.id.save_faults_result }
        assertEquals(R.id.save_faults_result, activity.navController.currentDestination?.id)
        // Play makes a detector card on the backend; the flow goes on to its success screen.
        click(activity, R.id.detector_cards_play_button)
        awaitMain { activity.navController.currentDestination?.id == R.id.faults_return }
        assertEquals(R.id.faults_return, activity.navController.currentDestination?.id)
        assertEquals(1, component.remoteDataService.getData().execute().body()!!.detectorCards!!.size)
        // Turned, then back to the cards, which stay; a second card goes on again.
        activity = flow.recreate().get()
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(R.id.save_faults_result, activity.navController.currentDestination?.id)
        click(activity, R.id.detector_cards_play_button)
        awaitMain { activity.navController.currentDestination?.id == R.id.faults_return }
        assertEquals(R.id.faults_return, activity.navController.currentDestination?.id)
        assertEquals(2, component.remoteDataService.getData().execute().body()!!.detectorCards!!.size)
        click(activity, R.id.add_trap_success_done)
        assertTrue(activity.isFinishing)
    }
}

/** The group choice's rows. */
internal fun rows(activity: AddTrapActivity) = activity.findViewById<RecyclerView>(R.id.list)
    ?.let { l -> (0 until l.childCount).map { l.getChildAt(it) as TextView } }.orEmpty()

/**
 * The flow at the group choice (DEFAULT_FLOW's confirm_geolocation, the step after the test fire, as a checkpoint) for
 * a member of the project "Kauri Park" with its group "North ridge"; [prepare] gets the account's component.
 */
internal fun openGroupChoice(server: BackendServer, email: String, prepare: (AppComponent) -> Unit = {}): AddTrapActivity {
    server.addProject("Kauri Park", "KP1", listOf("North ridge"))
    val activity = openAddTrap(email) {
        prepare(it)
        assertEquals(200, it.remoteDataService.joinProject("KP1").execute().code())
    }
    activity.navigateTo(R.id.confirm_geolocation, true)
    awaitMain { rows(activity).size == 2 }
    return activity
}
