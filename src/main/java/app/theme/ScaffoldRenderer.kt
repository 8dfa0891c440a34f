package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The frame every Compose screen of a fragment is drawn in: the app's Material theme and a
 * full-size surface, with the window insets the screen asks to keep clear of.
 */
object ScaffoldRenderer {

    /**
     * Draws [content] in the theme. [colorScheme] null takes the light scheme, or the dark one when
     * [followSystemDarkTheme] is set and the system is in dark mode. Each padding flag keeps the
     * content clear of that inset; [transparent] leaves the surface unpainted so the host view shows
     * through.
     */
    @Composable
    fun Render(
        colorScheme: ColorScheme?,
        followSystemDarkTheme: Boolean,
        statusBarsPadding: Boolean,
        navigationBarsPadding: Boolean,
        imePadding: Boolean,
        transparent: Boolean,
        content: @Composable () -> Unit,
    ) {
        val dark = followSystemDarkTheme && isSystemInDarkTheme()
        val scheme = colorScheme ?: if (dark) darkColorScheme() else lightColorScheme()
        var modifier = Modifier.fillMaxSize()
        if (statusBarsPadding) modifier = modifier.statusBarsPadding()
        if (navigationBarsPadding) modifier = modifier.navigationBarsPadding()
        if (imePadding) modifier = modifier.imePadding()
        MaterialTheme(colorScheme = scheme) {
            Surface(
                modifier = modifier,
                color = if (transparent) Color.Transparent else scheme.background,
                content = content,
            )
        }
    }
}
