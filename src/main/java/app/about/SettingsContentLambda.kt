/*
 * Builds the fragment's settings screen inside the app theme, forwarding each event the screen
 * raises to logFirebaseEvent.
 */
package app.about

import androidx.compose.runtime.Composable
import app.settings.SettingsScreen
import app.theme.AppTheme
import nz.torneren.ui.settings.SettingsFragment

fun SettingsFragment.settingsContent(): @Composable () -> Unit = {
    AppTheme(null, false, false, false, false, false) {
        SettingsScreen(null, null, { event -> logFirebaseEvent(event) })
    }
}
