/*
 * Renders one of thirteen back-button or label layouts inside a Row, chosen by the integer type
 * fixed at construction. The composable content lambda branches on that type with a when. invoke
 * hands the caller's RowScope, Composer and change flags straight to that lambda, so an instance
 * fits any RowScope content slot of this three-argument shape. The companion object holds one
 * shared instance per type from 0 to 12, and any other type falls to the else branch.
 */
package app.firmware

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.content.ScreenContentUtils
import kotlin.jvm.internal.Lambda

/**
 * arity goes to Lambda and is 3 for every preset, matching the three parameters of Function3.
 */
class BackButtonContent(
    arity: Int,
    private val type: Int
) : Lambda<Unit>(arity), Function3<RowScope, Composer, Int, Unit> {

    // Button content for the selected type; run with the composer handed to invoke
    private val content: @Composable RowScope.() -> Unit = {
        when (type) {
            // Types 0, 2 and 7 draw the same 15dp icon from ScreenContentUtils.backIcon().
            0 -> {
                // BackIconButton - simple icon
                Icon(
                    imageVector = ScreenContentUtils.backIcon(),
                    contentDescription = "Back",
                    modifier = Modifier.size(15.dp)
                )
            }
            // The 5dp spacedBy puts a gap between the arrow icon and the "Back" text.
            1 -> {
                // BackArrowButton - icon + text
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(5.dp)
                ) {
                    Icon(
                        imageVector = Icons.Filled.ArrowBack,
                        contentDescription = "Back",
                        modifier = Modifier.size(15.dp)
                    )
                    Text(
                        text = "Back"
                    )
                }
            }
            2 -> {
                // BackIconButtonAlt - simple icon again
                Icon(
                    imageVector = ScreenContentUtils.backIcon(),
                    contentDescription = "Back",
                    modifier = Modifier.size(15.dp)
                )
            }
            // The text is vertically centered in the row.
            3 -> {
                // BackLabelRow - row with text
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // stringResource reads the current configuration, so the label follows the
                    // active locale.
                    Text(
                        text = stringResource(2132017387)
                    )
                }
            }
            // Same string as type 3, but placed straight in the caller's scope with no inner Row.
            4 -> {
                // BackLabelOnly - just text
                Text(
                    text = stringResource(2132017387)
                )
            }
            // Types 5 and 8 share this centered-row layout and string resource.
            5 -> {
                // BackLabelSecondary - row with text
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(2132017381)
                    )
                }
            }
            6 -> {
                // BackTextPrimary - text
                Text(
                    text = stringResource(2132017859)
                )
            }
            7 -> {
                // BackIconButtonPlain - icon
                Icon(
                    imageVector = ScreenContentUtils.backIcon(),
                    contentDescription = "Back",
                    modifier = Modifier.size(15.dp)
                )
            }
            8 -> {
                // BackLabelSecondaryAlt - row with text
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(2132017381)
                    )
                }
            }
            // Types 9 to 12 each show a single Text from their own string resource.
            9 -> {
                // ResourceTextA
                Text(
                    text = stringResource(2132018308)
                )
            }
            10 -> {
                // ResourceTextB
                Text(
                    text = stringResource(2132018305)
                )
            }
            11 -> {
                // ResourceTextC
                Text(
                    text = stringResource(2132018267)
                )
            }
            else -> {
                // ResourceTextD
                Text(
                    text = stringResource(2132018375)
                )
            }
        }
    }

    /**
     * changed holds the Compose change flags from the caller and is passed on unaltered.
     */
    override fun invoke(
        buttonScope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // The cast lets the explicit composer and changed flags be passed to the composable
        // receiver lambda as plain arguments. The runtime checks it only as a three-argument
        // function, so the parameter types go unchecked, hence the suppression.
        @Suppress("UNCHECKED_CAST")
        (content as (RowScope, Composer, Int) -> Unit).invoke(buttonScope, composer, changed)
    }

    /**
     * One shared instance per type, so callers reuse these instead of building new ones.
     */
    companion object {
        @JvmField val BackIconButton = BackButtonContent(3, 0)
        @JvmField val BackArrowButton = BackButtonContent(3, 1)
        @JvmField val BackIconButtonAlt = BackButtonContent(3, 2)
        @JvmField val BackLabelRow = BackButtonContent(3, 3)
        @JvmField val BackLabelOnly = BackButtonContent(3, 4)
        @JvmField val BackLabelSecondary = BackButtonContent(3, 5)
        @JvmField val BackTextPrimary = BackButtonContent(3, 6)
        @JvmField val BackIconButtonPlain = BackButtonContent(3, 7)
        @JvmField val BackLabelSecondaryAlt = BackButtonContent(3, 8)
        @JvmField val ResourceTextA = BackButtonContent(3, 9)
        @JvmField val ResourceTextB = BackButtonContent(3, 10)
        @JvmField val ResourceTextC = BackButtonContent(3, 11)
        @JvmField val ResourceTextD = BackButtonContent(3, 12)
    }
}
