/*
 * Supplies the fixed icons and labels for the trap top bar and its dropdown menu, looked up by
 * numeric resource IDs. All four menu labels share AppTextStyles.label. EmptyTitle emits nothing,
 * so the app bar's title slot stays blank.
 */
package app.trap2

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.AppTextStyles

object FixedContentFactory {
    @Composable
    fun ActionIcon() {
        // The null description marks this icon as decorative, since the button it sits in also
        // shows text.
        Icon(
            painter = painterResource(2131231129),
            contentDescription = null
        )
    }

    @Composable
    fun MenuIcon() {
        // This icon does carry a description because it appears in an icon-only button.
        Icon(
            imageVector = ca.h_2.p(),
            contentDescription = stringResource(2132017835)
        )
    }

    @Composable
    fun MenuLabelFirst() {
        Text(
            text = stringResource(2132018339),
            style = AppTextStyles.label
        )
    }

    @Composable
    fun MenuLabelSecond() {
        Text(
            text = stringResource(2132018269),
            style = AppTextStyles.label
        )
    }

    @Composable
    fun MenuLabelThird() {
        Text(
            text = stringResource(2132017894),
            style = AppTextStyles.label
        )
    }

    @Composable
    fun MenuLabelFourth() {
        Text(
            text = stringResource(2132018268),
            style = AppTextStyles.label
        )
    }

    @Composable
    fun EmptyTitle() {
        // No-op
    }
}
