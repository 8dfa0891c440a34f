package theme

import androidx.compose.ui.graphics.Color

/**
 * The status bar behind the trap details screen: the screen's light background, so the bar's
 * icons are drawn dark (setLightStatusBar(true)).
 */
val StatusBarColor = Color(0xFFF5F5F5)
