/*
 * Draws one of several fixed toolbar or message contents as a composable, chosen by the integer
 * passed at construction. Callers pick a prebuilt instance from the companion object instead of
 * creating their own. When invoked in composition, each instance branches once on its index and
 * emits an icon, an icon with a label, a styled text, or nothing.
 */
package app.trap2

import android.support.v4.media.session.ToolbarIcons
import androidx.compose.runtime.Composable
import app.icons.ScreenContentUtils
import app.internal.Text
import app.internal.TextComposables
import app.typography.AppTextStyles
import app.ui.common.AccountIcons
import app.ui.common.StringResources
import app.ui.common.WebHolder

/**
 * Shared composable content; [switchIndex] selects which icon or text is drawn.
 */
class ToolbarActionLambda(val switchIndex: Int) : @Composable () -> Unit {
    /**
     * Runs in composition, so the branch is re-evaluated on each recomposition; the index never
     * changes after construction, so an instance always draws the same content.
     */
    @Composable
    override fun invoke() {
        // Several indices share a branch, e.g. 2, 4, 5, 10 and 11 all draw the close icon with the
        // fixed text Close; an index not listed, such as 29, falls to the else branch and draws
        // the logout icon and label.
        when (switchIndex) {
            0, 3 -> TextComposables.Text(
                ScreenContentUtils.closeIcon(),
                StringResources.resolve(R.string.label_none)
            )
            // Draws only the back-arrow drawable, with a null content description.
            1 -> {
                TextComposables.Icon(
                    WebHolder.painter(R.drawable.baseline_arrow_back_24),
                    null
                )
            }
            2, 4, 5, 10, 11 -> TextComposables.Text(ScreenContentUtils.closeIcon(), "Close")
            // Looks the string up by numeric resource id rather than an R constant and uses the
            // body style; indices 9 and 24 do the same.
            7 -> Text(
                text = StringResources.resolve(2132018335),
                style = AppTextStyles.bodyStyle
            )
            9 -> Text(
                text = StringResources.resolve(2132018334),
                style = AppTextStyles.bodyStyle
            )
            14 -> TextComposables.Text(
                AccountIcons.logoutIcon(),
                StringResources.resolve(R.string.label_logout)
            )
            // Indices 15, 16 and 20 pair the toolbar icon with the fixed text Back.
            15, 16, 20 -> TextComposables.Text(
                ToolbarIcons.toolbarIcon(),
                "Back"
            )
            // Indices 17 to 19 use the label style, while 22 uses the body style.
            17 -> Text(
                text = StringResources.resolve(R.string.label_revUsageNotSupported),
                style = AppTextStyles.labelStyle
            )
            18 -> Text(
                text = StringResources.resolve(R.string.label_revenueNotSupported),
                style = AppTextStyles.labelStyle
            )
            19 -> Text(
                text = StringResources.resolve(R.string.label_photosNotSupported),
                style = AppTextStyles.labelStyle
            )
            22 -> Text(
                    text = StringResources.resolve(R.string.label_websiteNotSupported),
            style = AppTextStyles.bodyStyle
        )
            24 -> Text(
                text = StringResources.resolve(2132018370),
                style = AppTextStyles.bodyStyle
            )
            // Indices 25 and 26 draw a drawable looked up by raw id, with no content description.
            25 -> TextComposables.Icon(WebHolder.painter(2131231060), null)
            26 -> TextComposables.Icon(WebHolder.painter(2131231070), null)
            27, 28 -> TextComposables.Text(
                ToolbarIcons.toolbarIcon(),
                "Edit"
            )
            // These indices emit nothing, so the slot stays empty.
            6, 8, 12, 13, 21, 23 -> {}
            else -> TextComposables.Text(
                AccountIcons.logoutIcon(),
                StringResources.resolve(R.string.label_logout)
            )
        }
    }

    /**
     * One shared instance per index from 0 to 29; index 14, like 29, draws the logout icon and
     * label.
     */
    companion object {
        val resourceLabel = ToolbarActionLambda(0)
        val iconPainter = ToolbarActionLambda(1)
        val closeText = ToolbarActionLambda(2)
        val resourceLabelB = ToolbarActionLambda(3)
        val closeTextB = ToolbarActionLambda(4)
        val closeTextC = ToolbarActionLambda(5)
        val noOp = ToolbarActionLambda(6)
        val snackbarResource = ToolbarActionLambda(7)
        val noOpB = ToolbarActionLambda(8)
        val snackbarResourceB = ToolbarActionLambda(9)
        val closeTextD = ToolbarActionLambda(10)
        val closeTextE = ToolbarActionLambda(11)
        val noOpC = ToolbarActionLambda(12)
        val noOpD = ToolbarActionLambda(13)
        val backText = ToolbarActionLambda(14)
        val backTextB = ToolbarActionLambda(15)
        val backTextE = ToolbarActionLambda(16)
        val errorResourceA = ToolbarActionLambda(17) // label_revUsageNotSupported
        val errorResourceB = ToolbarActionLambda(18) // label_revenueNotSupported
        val errorResourceC = ToolbarActionLambda(19) // label_photosNotSupported
        val backTextC = ToolbarActionLambda(20)
        val noOpE = ToolbarActionLambda(21)
        val errorResourceD = ToolbarActionLambda(22) // label_websiteNotSupported
        val noOpF = ToolbarActionLambda(23)
        val errorResourceE = ToolbarActionLambda(24)
        val iconPainterB = ToolbarActionLambda(25)
        val iconPainterC = ToolbarActionLambda(26)
        val editText = ToolbarActionLambda(27)
        val editTextB = ToolbarActionLambda(28)
        val backTextD = ToolbarActionLambda(29)
    }
}
