package nz.torneren

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import nz.torneren.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The program's start as Android does it: the manifest's providers and TornerenApplication, then the
 * launcher activity, which sends a signed-out user to the login activity and its login screen. That
 * screen is saved as target/start.png. The app's client points at the backend replacement, as for the tests.
 */
@RunWith(AppStartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun signedOutStartOpensLogin() {
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            ShadowLooper.idleMainLooper()
            val next = shadowOf(home.get()).nextStartedActivity
            assertEquals(LoginActivity::class.java.name, next?.component?.className)
            Robolectric.buildActivity(LoginActivity::class.java, next).setup().use { login ->
                ShadowLooper.idleMainLooper()
                val root = login.get().window.decorView
                assertTrue(login.get().requireViewById<View>(R.id.email_input).isShown)
                assertTrue(login.get().requireViewById<View>(R.id.login_button).isShown)
                val shot = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                root.draw(Canvas(shot))
                File("target/start.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }
}
