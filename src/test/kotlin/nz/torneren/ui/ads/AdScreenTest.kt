package nz.torneren.ui.ads

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.di.AppComponent
import java.util.concurrent.TimeUnit
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.LoginActivity
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.awaitMain
import nz.torneren.backend.BackendServer
import nz.torneren.data.remote.dto.RegistrationRequest
import nz.torneren.goOnline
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

/**
 * The ad screen from the app's start: a user whom the backend shows the C20 promotion sees its
 * banner on the traps list; the banner opens the ad screen, whose button opens the promotion's
 * link and whose dismiss button closes it. The banner's own close hides it for good (on the backend); a close
 * that the backend refuses hides it on the screen, and the next sync shows it again.
 */
@RunWith(AppStartRunner::class)
class AdScreenTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    private fun idle() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    private fun composeRoots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The clickable Compose nodes under [view] whose text contains [text], after a layout pass. */
    private fun clickable(view: View, text: String): List<SemanticsNode> {
        val roots = composeRoots(view)
        roots.forEach { (it as View).requestLayout() }
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        return roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.filter { node ->
            SemanticsActions.OnClick in node.config &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(text) }
        }
    }

    @Test fun bannerOpensTheAdScreenWhoseButtonsOpenTheLinkAndClose() {
        val component = TornerenApplication.instance.generatedComponent() as AppComponent
        AppComponent.getRemoteAuthenticationService(component)
            .register(RegistrationRequest("Ana", "ad@example.nz", "s3cret", false, "NZ", "en")).execute()
        @Suppress("UNCHECKED_CAST")
        (server.account("ad@example.nz") as MutableMap<String, Any?>)["showC20PromotionBanner"] = true
        Robolectric.buildActivity(LoginActivity::class.java).setup().use { login ->
            ShadowLooper.idleMainLooper()
            login.get().requireViewById<EditText>(R.id.email_input).setText("ad@example.nz")
            login.get().requireViewById<EditText>(R.id.password_input).setText("s3cret")
            ShadowLooper.idleMainLooper()
            login.get().requireViewById<Button>(R.id.login_button).performClick()
            awaitMain { login.get().isFinishing }
        }

        val banner = TornerenApplication.instance.getString(R.string.traps_c20_banner)
        // A close that the backend refuses still hides the banner, and the app goes on; the next sync shows it again.
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            awaitMain(20_000, ::idle) { clickable(activity.window.decorView, banner).isNotEmpty() }
            synchronized(server) { server.refused["/account/preferences"] = 0 }
            clickable(activity.window.decorView, activity.getString(R.string.traps_c20_banner_dismiss)).single().config[SemanticsActions.OnClick].action!!.invoke()
            awaitMain(step = ::idle) { synchronized(server) { server.refused.getValue("/account/preferences") } > 0 }
            repeat(5) { idle() }
            assertTrue(clickable(activity.window.decorView, banner).isEmpty())
            synchronized(server) { server.refused.clear() }
        }
        goOnline()
        val adIntent = Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            awaitMain(20_000, ::idle) { clickable(activity.window.decorView, banner).isNotEmpty() }
            clickable(activity.window.decorView, banner).first().config[SemanticsActions.OnClick].action!!.invoke()
            var started: Intent? = null
            awaitMain(step = ::idle) {
                generateSequence { shadowOf(activity).nextStartedActivity }
                    .firstOrNull { it.component?.className == AdScreenActivity::class.java.name }?.also { started = it } != null
            }
            // The banner's own close hides it, and the backend stops showing it to this user.
            clickable(activity.window.decorView, activity.getString(R.string.traps_c20_banner_dismiss)).single().config[SemanticsActions.OnClick].action!!.invoke()
            awaitMain(step = ::idle) { server.account("ad@example.nz")!!["showC20PromotionBanner"] == false }
            assertTrue(clickable(activity.window.decorView, banner).isEmpty())
            started!!
        }

        Robolectric.buildActivity(AdScreenActivity::class.java, adIntent).setup().use { ad ->
            val activity = ad.get()
            val decor = activity.window.decorView
            awaitMain(step = ::idle) { clickable(decor, activity.getString(R.string.ad_screen_learn_more)).isNotEmpty() }
            // The promotion's own text shows above its buttons.
            assertTrue(composeRoots(decor).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
                .any { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == banner } })
            clickable(decor, activity.getString(R.string.ad_screen_learn_more)).single().config[SemanticsActions.OnClick].action!!.invoke()
            val link = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, link.action)
            assertEquals(activity.getString(R.string.ad_screen_link), link.dataString)

            clickable(decor, activity.getString(R.string.traps_c20_banner_dismiss)).single().config[SemanticsActions.OnClick].action!!.invoke()
            assertTrue(activity.isFinishing)
        }
    }
}
