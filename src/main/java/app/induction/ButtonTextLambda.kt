/*
 * Composable button label that shows one of two string resources picked by an integer kind; the
 * companion keeps one shared instance for each kind.
 */
package app.induction

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.layout.ButtonScope

class ButtonTextLambda(
    private val kind: Int
) : @Composable ButtonScope.() -> Unit {
    @Composable
    override fun ButtonScope.invoke() {
        // Kind 0 picks the third-tab string, and every other kind, such as 1, picks the second-tab
        // string.
        val stringRes =
            if (kind == 0)
                R.string.availability_tab_third
            else
                R.string.availability_tab_second
        Text(text = stringResource(stringRes))
    }
    companion object {
        val ENGLISH_TEXT = ButtonTextLambda(0)
        val SECOND_TEXT = ButtonTextLambda(1)
    }
}
