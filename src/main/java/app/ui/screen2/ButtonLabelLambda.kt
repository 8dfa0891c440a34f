package app.ui.screen2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.m
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.common.localizedString
import app.ui.icons.buttonIcon

/**
 * Lambda for the content of a button: the button icon with its description.
 */
private val ButtonLabelLambda: @Composable RowScope.() -> Unit = {
    Icon(buttonIcon, localizedString(2132017355), Modifier.m())
}

/**
 * Same button content with another description.
 */
private val SecondaryButtonLabelLambda: @Composable RowScope.() -> Unit = {
    Icon(buttonIcon, localizedString(2132018077), Modifier.m())
}
