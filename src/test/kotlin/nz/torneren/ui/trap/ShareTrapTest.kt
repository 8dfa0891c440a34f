/*
 * Drives the share flow end to end against a backend started once for the class: Ana's account
 * puts trap t1 into a project, opens its details, taps the share button and reads the invitation
 * link out of the chooser intent. The link then travels as the data of a view intent into the
 * accept screen under Ben's session, and the backend's data and a fresh home screen are checked
 * for the shared trap.
 */
package nz.torneren.ui.trap

import android.content.Intent
import android.net.Uri
import android.view.View
import app.local.LocalProject
import nz.torneren.AppStartRunner
import nz.torneren.ContainerActivity
import nz.torneren.HomeActivity
import nz.torneren.R
import nz.torneren.backend.BackendServer
import nz.torneren.data.remote.dto.TransferTrapsRequest
import nz.torneren.signIn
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

/** Share a trap: the details' share button hands the invitation link to Android's share sheet; another account accepts it. */
@RunWith(AppStartRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ShareTrapTest {
    /**
     * One backend serves every test of this class; it is started before the first and closed after
     * the last.
     */
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun theDetailsShareButtonSendsAnInvitationThatAnotherAccountAccepts() {
        // Creek is in Ana's project, which Ben is not in.
        val ana = signInWithTrap("ana@example.nz", "Creek")
        // The returned id names the project in the transfer below; KP1 is the join code.
        val projectId = server.addProject("Kauri Park", "KP1", listOf("North ridge"))
        assertEquals(200, ana.remoteDataService.joinProject("KP1").execute().code())
        // Moves t1 out of Ana's own traps into the project, so Ben can reach it only through the
        // invitation.
        assertEquals(200, ana.remoteDataService.transferTraps(LocalProject(projectId, "Kauri Park", null),
            TransferTrapsRequest(setOf("t1"), null)).execute().code())
        // The link is the value of this block: the text that the share intent carries.
        val link = Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            val screen = openTrap(activity, "Creek", "Share trap")
            // Looked up on each call, so every check sees the view as it stands.
            val share = { viewWithText(screen.requireView(), "Share trap")!! }
            awaitMain { composeNodes(activity); share().visibility == View.VISIBLE }
            share().performClick()
            // The share sheet, among what the screen started (the home screen may ask for permissions first).
            var chooser: Intent? = null
            awaitMain {
                // Reading nextStartedActivity takes each intent off Robolectric's queue, so a
                // chooser found on an earlier pass is kept rather than searched for again.
                chooser = chooser ?: generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
                chooser != null
            }
            // The chooser wraps the actual send intent in EXTRA_INTENT.
            val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(listOf(Intent.ACTION_SEND, "text/plain"), listOf(send.action, send.type))
            send.getStringExtra(Intent.EXTRA_TEXT)!!
        }

        // Ben opens the shared link and accepts: the trap is his to see, shared by Ana.
        val component = signIn("ben@example.nz")
        // signIn switches the app to Ben's session; the accept screen reads the link from the view
        // intent's data.
        Robolectric.buildActivity(ContainerActivity.AcceptInvitationActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            .setup().use { accept ->
                accept.get().findViewById<View>(R.id.accept_invitation_accept)!!.performClick()
                awaitMain { accept.get().isFinishing }
            }
        val traps = component.remoteDataService.getData().execute().body()!!.personalTraps
        // Exactly one trap, t1, now listed among Ben's own traps and marked as shared by Ana.
        assertEquals(listOf("t1" to "Ana"), traps.map { it.id to it.sharedBy })
        // A new home screen syncs again, so the accepted trap reaches the list.
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            awaitMain { "Creek" in composeTexts(home.get()) }
            assertTrue("Creek" in composeTexts(home.get()))
        }
    }
}
