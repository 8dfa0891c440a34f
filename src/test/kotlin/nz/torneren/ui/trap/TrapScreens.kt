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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.di.AppComponent
import app.local.LocalProject
import com.google.android.material.chip.Chip
import app.store.LocalAuthenticationService
import java.time.Instant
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The steps the trap screen tests share: signing in with a trap, the texts on screen, opening a trap from the list. */
internal fun awaitMain(until: () -> Boolean) {
    nz.torneren.awaitMain(20_000, { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }, until)
}

internal fun composeRoots(view: View): List<RootForTest> = when (view) {
    is RootForTest -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

internal fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

internal fun composeNodes(activity: FragmentActivity): List<SemanticsNode> {
    val roots = composeRoots(activity.window.decorView)
    roots.forEach { (it as View).requestLayout() }
    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
    return roots.flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
}

internal fun composeTexts(activity: FragmentActivity) =
    composeNodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

/** Every text that a plain view on screen shows. */
internal fun viewTexts(view: View): List<String> = when (view) {
    is android.widget.TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
    else -> emptyList()
}

internal fun click(activity: FragmentActivity, text: String) =
    composeNodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        .let { n -> generateSequence(n) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null } }
        .config[SemanticsActions.OnClick].action!!.invoke()

internal fun trap(name: String) = RemoteTrap("t1", null, name, 42L, "1.0", null, MountType.tree, null,
    Instant.parse("2026-01-01T00:00:00Z"), true, null, null, BadgeKind.a24, null)

/** A signed-in account on a working network, with one trap named [name] on the backend. */
internal fun signInWithTrap(email: String, name: String): AppComponent = signIn(email).also {
    assertEquals(200, it.remoteDataService.createTrap(trap(name)).execute().code())
}

/** A signed-in member (of the project Kauri Park) whose trap [name] another member, ana, added to the project. */
internal fun signInWithProjectTrap(server: BackendServer, email: String, name: String): AppComponent {
    val ana = signInWithTrap("ana@example.nz", name)
    val projectId = server.addProject("Kauri Park", "KP1", listOf("North ridge"))
    assertEquals(200, ana.remoteDataService.joinProject("KP1").execute().code())
    assertEquals(200, ana.remoteDataService.transferTraps(LocalProject(projectId, "Kauri Park", null),
        TransferTrapsRequest(setOf("t1"), null)).execute().code())
    return signIn(email).also { assertEquals(200, it.remoteDataService.joinProject("KP1").execute().code()) }
}

/** As [signInWithTrap], with one strike (s1) on the trap, gathered on the backend. */
internal fun signInWithStrike(email: String, name: String): AppComponent = signInWithTrap(email, name).also {
    val at = Instant.parse("2026-03-01T00:00:00Z")
    val strike = RemoteStrike("s1", at, null, 1, 12, null, false)
    it.remoteDataService.submitGather(RemoteGather(42L, "t1", BadgeKind.a24, at, 10, "1.0", false, null, listOf(strike))).execute()
}

/** The details' strike row opens the strike editor, which records [catch] and saves. */
internal fun recordCatch(activity: FragmentActivity, screen: TrapFragment, catch: String, ticked: String? = null) {
    (viewWithText(screen.requireView(), "Strike 1")!!.parent as View).performClick()
    val started = shadowOf(activity).nextStartedActivity
    assertEquals(ContainerActivity.EditStrikeActivity::class.java.name, started.component!!.className)
    Robolectric.buildActivity(ContainerActivity.EditStrikeActivity::class.java, started).setup().use { edit ->
        val root = edit.get().window.decorView
        awaitMain { viewWithText(root, catch) != null }
        // The editor opens with the stored catch ticked.
        if (ticked != null) awaitMain { (viewWithText(root, ticked) as Chip).isChecked }
        if (ticked != null) assertTrue((viewWithText(root, ticked) as Chip).isChecked)
        // The chips show at once; the strike they save to loads from the database.
        awaitMain { ViewModelProvider(FragmentManager.findFragment<Fragment>(viewWithText(root, catch)!!))[app.trap.TrapViewModel::class.java].strike != null }
        viewWithText(root, catch)!!.performClick()
        edit.get().findViewById<View>(R.id.edit_strike_save)!!.performClick()
        awaitMain { edit.get().isFinishing }
    }
}

/** The strike types that the backend holds for trap t1. */
internal fun sentStrikeTypes(server: BackendServer) = (server.trap("t1")!!["strikes"] as List<*>).map { (it as Map<*, *>)["type"] }

/** The trap screen that a row of the traps list opens, once it shows [text] in its rows. */
internal fun openTrap(activity: FragmentActivity, name: String, text: String): TrapFragment {
    awaitMain { name in composeTexts(activity) }
    click(activity, name)
    val host = activity.supportFragmentManager.findFragmentById(R.id.navController)!!.childFragmentManager
    awaitMain { composeNodes(activity); (host.primaryNavigationFragment as? TrapFragment)?.view?.let { text in viewTexts(it) } == true }
    return host.primaryNavigationFragment as TrapFragment
}


/** The plain view on screen under [view] that shows [text]. */
internal fun viewWithText(view: View, text: String): View? = when {
    view is android.widget.TextView && view.text.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
    else -> null
}
