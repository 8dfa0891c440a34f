package nz.torneren.ui.testfire

import nz.torneren.AppStartRunner
import nz.torneren.R
import nz.torneren.backend.BackendServer
import nz.torneren.signIn
import nz.torneren.startBackend
import nz.torneren.ui.addtrap.awaitFlow
import nz.torneren.ui.addtrap.clickWhenBound
import nz.torneren.ui.addtrap.openAddTrapFromHome
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The add-trap flow's test fire, as its activation's end opens it: the wait screen's play button
 * goes on to the test fire's success screen, whose done goes on to the group choice.
 */
@RunWith(AppStartRunner::class)
class TestFireTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun theTestFireGoesOnThroughItsSuccessToTheGroupChoice() {
        signIn("bo@example.nz")
        val (_, activity) = openAddTrapFromHome()
        // Where the activation ends (DEFAULT_FLOW's add_trap_return), as a checkpoint.
        activity.navigateTo(R.id.add_trap_return, true)
        clickWhenBound(activity, R.id.test_fire_play_button)
        awaitFlow { activity.navController.currentDestination?.id == R.id.save_trap_result }
        assertEquals(R.id.save_trap_result, activity.navController.currentDestination?.id)
        clickWhenBound(activity, R.id.test_fire_success_done)
        awaitFlow { activity.navController.currentDestination?.id == R.id.confirm_geolocation }
        assertEquals(R.id.confirm_geolocation, activity.navController.currentDestination?.id)
    }
}
