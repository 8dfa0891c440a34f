package nz.torneren.ui.addtrap

import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The detector cards' back: opened by a group's check, it returns to the group choice, the group still checked; opened
 * by the choice's next, as the flow's checkpoint, it leaves the flow.
 */
@RunWith(AppStartRunner::class)
class DetectorCardsBackTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun theDetectorCardsBackReturnsToTheChoiceOrLeavesTheFlow() {
        val activity = openGroupChoice(server, "ben@example.nz")
        (rows(activity)[1] as CheckBox).performClick()
        awaitMain { activity.navController.currentDestination?.id == R.id.save_faults_result }
        // A while on the detector cards, then back: the group choice stays and does not open the cards again.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        click(activity, R.id.title_action_button)
        awaitMain { activity.navController.currentDestination?.id == R.id.confirm_geolocation && rows(activity).size == 2 }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(R.id.confirm_geolocation, activity.navController.currentDestination?.id)
        assertTrue((rows(activity)[1] as CheckBox).isChecked)
        click(activity, R.id.choose_group_next)
        awaitMain { activity.navController.currentDestination?.id == R.id.save_faults_result && rows(activity).isEmpty() }
        click(activity, R.id.title_action_button)
        awaitMain { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}

/**
 * Back on a long group choice from the detector cards: the list scrolled row by row away from the checked group and
 * back (its row bound anew to a reused row, which its binding checks) stays on the choice, the group still checked.
 */
@RunWith(AppStartRunner::class)
class LongGroupChoiceTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun scrollingBackToTheCheckedGroupStaysOnTheChoice() {
        server.addProject("Kauri Park", "KP1", (1..30).map { "Block $it" })
        val activity = openAddTrap("cy@example.nz") { assertEquals(200, it.remoteDataService.joinProject("KP1").execute().code()) }
        activity.navigateTo(R.id.confirm_geolocation, true)
        awaitMain { rows(activity).size > 2 }
        (rows(activity)[1] as CheckBox).performClick()
        awaitMain { activity.navController.currentDestination?.id == R.id.save_faults_result }
        click(activity, R.id.title_action_button)
        awaitMain { activity.navController.currentDestination?.id == R.id.confirm_geolocation && rows(activity).size > 2 }
        val list = activity.findViewById<RecyclerView>(R.id.list)!!
        for (position in (0..30) + (30 downTo 0)) {
            list.scrollToPosition(position)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        assertEquals(R.id.confirm_geolocation, activity.navController.currentDestination?.id)
        assertTrue((rows(activity)[1] as CheckBox).isChecked)
    }
}
