package trap.invitation

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.work.WorkManager
import app.di.AppComponent
import app.store.LocalAuthenticationService
import java.time.Instant
import java.util.concurrent.TimeUnit
import model.BadgeKind
import model.MountType
import model.TrapId
import nz.torneren.AppStartRunner
import nz.torneren.ContainerActivity
import nz.torneren.HomeActivity
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.data.domain.remote.RemoteTrap
import nz.torneren.data.remote.dto.RegistrationRequest
import nz.torneren.startBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/**
 * A trap shared between two accounts: the owner's share request gives an invitation token; its
 * link opens the app's home screen, which hands it to the accept screen; accepting it there
 * makes the trap show in the other account's list after the sync.
 */
@RunWith(AppStartRunner::class)
class AcceptInvitationTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    private fun awaitMain(until: () -> Boolean) =
        nz.torneren.awaitMain(20_000, { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }, until)

    private fun composeRoots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun composeTexts(activity: FragmentActivity): List<String> {
        val roots = composeRoots(activity.window.decorView)
        roots.forEach { (it as View).requestLayout() }
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        return roots.flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
    }

    /** Registers an account and signs the app in as it (its session token stored as the login screen stores it). */
    private fun signIn(component: AppComponent, name: String) {
        val created = AppComponent.getRemoteAuthenticationService(component)
            .register(RegistrationRequest(name, "$name@example.nz", "s3cret", false, "NZ", "en")).execute().body()!!
        (component.scanResultStore.get() as LocalAuthenticationService).setSessionToken(created.sessionToken)
    }

    /** The app on a working network; returns its component. */
    private fun online(): AppComponent {
        val app = TornerenApplication.instance
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        return app.generatedComponent() as AppComponent
    }

    /** A trap of the signed-in account named [name]; returns the invitation links (tokens) of [shares] share requests. */
    private fun sharedTrap(component: AppComponent, trapId: String, name: String, shares: Int = 1): List<String> {
        val trap = RemoteTrap(trapId, null, name, 42L, "1.0", null, MountType.tree, null, Instant.parse("2026-01-01T00:00:00Z"),
            true, null, null, BadgeKind.a24, null)
        assertEquals(200, component.remoteDataService.createTrap(trap).execute().code())
        return List(shares) { component.remoteDataService.shareTrap(object : TrapId { override val id = trapId }).execute().body()!!.token }
    }

    @Test fun anInvitationLinkOpensTheAcceptScreenAndTheSharedTrapShows() {
        val app = TornerenApplication.instance
        val component = online()

        // Ana's trap, shared: the backend gives the invitation token.
        signIn(component, "ana")
        val token = sharedTrap(component, "t1", "Creek").single()

        // Ben opens the link: the home screen starts the accept screen with it.
        signIn(component, "ben")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(token))
        Robolectric.buildActivity(HomeActivity::class.java, link.setClass(app, HomeActivity::class.java)).setup().use { home ->
            val accepting = ContainerActivity.AcceptInvitationActivity::class.java.name
            val started = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == accepting }
            assertEquals(token, started.getStringExtra("invitationData"))
            // The home screen's first sync has run: the trap comes with the one the accept asks for.
            awaitMain { WorkManager.getInstance(app).getWorkInfosForUniqueWork("nz.torneren.work.SyncWorker.once").get().single().state.isFinished }
            Robolectric.buildActivity(ContainerActivity.AcceptInvitationActivity::class.java, started).setup().use { accept ->
                accept.get().findViewById<View>(R.id.accept_invitation_accept)!!.performClick()
                awaitMain { accept.get().isFinishing }
                assertTrue(accept.get().isFinishing)
                assertEquals(app.getString(R.string.accept_invitation_accepted), ShadowToast.getTextOfLatestToast())
            }
            // The sync the accept scheduled brings Ana's trap into Ben's list.
            awaitMain { "Creek" in composeTexts(home.get()) }
            assertTrue("Creek" in composeTexts(home.get()))
        }
    }

    /**
     * The accept screen tells the backend's refusals apart: an invitation already used shows the
     * expired message, one for a trap the account already sees the already-have-access message,
     * any other refusal the failure notice; either way the screen stays.
     */
    @Test fun aUsedInvitationAndAnAlreadySeenTrapShowTheirOwnMessages() {
        val component = online()
        signIn(component, "cleo")
        val (first, second) = sharedTrap(component, "t2", "Ridge", shares = 2)
        signIn(component, "dan")
        assertEquals(200, component.remoteDataService.acceptTrapInvitation(first.substringAfterLast('/')).execute().code())

        for ((token, shown) in listOf(first to R.id.accept_invitation_message, second to R.id.accept_invitation_title)) {
            val link = Intent(Intent.ACTION_VIEW, Uri.parse(token))
            Robolectric.buildActivity(ContainerActivity.AcceptInvitationActivity::class.java, link).setup().use { accept ->
                val screen = accept.get()
                screen.findViewById<View>(R.id.accept_invitation_accept)!!.performClick()
                awaitMain { screen.findViewById<View>(shown)!!.visibility == View.VISIBLE }
                val other = if (shown == R.id.accept_invitation_title) R.id.accept_invitation_message else R.id.accept_invitation_title
                assertEquals(View.VISIBLE, screen.findViewById<View>(shown)!!.visibility)
                assertEquals(View.GONE, screen.findViewById<View>(other)!!.visibility)
                // Its own message only: no failure notice beside it.
                val failed = ArrayList<View>().also { screen.window.decorView.findViewsWithText(it, screen.getString(R.string.accept_invitation_failed), View.FIND_VIEWS_WITH_TEXT) }
                assertTrue(failed.none { it.isShown })
                assertTrue(!screen.isFinishing)
            }
        }

        // A code the backend doesn't know has neither message: the screen says the accept failed.
        val unknown = Intent(Intent.ACTION_VIEW, Uri.parse(first.substringBeforeLast('/') + "/nobody"))
        Robolectric.buildActivity(ContainerActivity.AcceptInvitationActivity::class.java, unknown).setup().use { accept ->
            val screen = accept.get()
            screen.findViewById<View>(R.id.accept_invitation_accept)!!.performClick()
            val failed = ArrayList<View>()
            awaitMain { screen.window.decorView.findViewsWithText(failed, screen.getString(R.string.accept_invitation_failed), View.FIND_VIEWS_WITH_TEXT); failed.isNotEmpty() }
            assertTrue(failed.isNotEmpty())
            assertEquals(View.GONE, screen.findViewById<View>(R.id.accept_invitation_title)!!.visibility)
            assertEquals(View.GONE, screen.findViewById<View>(R.id.accept_invitation_message)!!.visibility)
        }
    }
}
