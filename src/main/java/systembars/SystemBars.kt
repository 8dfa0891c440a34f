package systembars

import android.view.Window
import androidx.core.view.WindowCompat

/**
 * Switches the status bar icons of this window to dark ([light] true, for a light background)
 * or back to light ones.
 */
fun Window.setLightStatusBar(light: Boolean) {
    WindowCompat.getInsetsController(this, decorView).isAppearanceLightStatusBars = light
}
