package app.ui.screen2

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.ui.common.localizedString
import app.ui.common.titleIcon

/**
 * Lambda showing the title icon with its content description.
 */
private val TitleLambda: @Composable () -> Unit = {
    Icon(titleIcon, localizedString(2132017355))
}
