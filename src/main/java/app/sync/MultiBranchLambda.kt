/*
 * One two-argument lambda class serves four behaviours, picked by branch. Branches 0 and 1 search
 * text from a start index and return the match position and length, or null. Branches 2 and 3 take
 * a Composer and change flags and draw content, returning Unit. The meaning of flag and captured
 * depends on the branch.
 */
package app.sync

import Tc.LabeledItem
import Xc.ButtonContents
import Zc.stringResource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda
import uc.AppButton
import uc.AppColors
import uc.AppTypography
import uc.ButtonSize
import uc.ButtonVariant

/**
 * In branches 0 and 1, flag is the ignore-case switch. In branch 2 it picks the label colour, and
 * in branch 3 it decides whether the button shows.
 */
internal class MultiBranchLambda(
    private val flag: Boolean,
    private val branch: Int,
    private val captured: Any?
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Any branch other than 0 to 2 takes the else path; this constructor uses 3 with a click
     * action.
     */
    constructor(flag: Boolean, action: Function0<Unit>) : this(flag, 3, action)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (branch) {
        0 -> {
            // For example, "a,b" with chars [','] from index 0 gives Pair(1, 1); the length is
            // always 1.
            val index = (p1 as CharSequence).indexOfAny(captured as CharArray, (p2 as Number).toInt(), flag)
            if (index < 0) null else Pair(index, 1)
        }
        1 -> {
            val match = (captured as List<String>).let { keys ->
                (p1 as CharSequence).findAnyOf(keys, (p2 as Number).toInt(), flag)
            }
            // For "foo=bar" with keys ["="] from index 0, findAnyOf gives (3, "="), so the result
            // is Pair(3, 1).
            if (match == null) null else Pair(match.first, match.second.length)
        }
        2 -> {
            val content: @Composable () -> Unit = {
                Text(
                    text = stringResource((captured as LabeledItem).labelRes),
                    color = if (flag) AppColors.selected else AppColors.unselected,
                    style = AppTypography.body
                )
            }
            // Composable content runs with the caller's composer and change flags.
            (content as (Composer, Int) -> Unit)(p1 as Composer, (p2 as Number).toInt())
            Unit
        }
        else -> {
            val content: @Composable () -> Unit = {
                if (flag) {
                    // Nothing is drawn when flag is false.
                    Column(
                        modifier = Modifier.padding(start = 15.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val action = captured as () -> Unit
                        AppButton(
                            colors = ButtonVariant.secondary,
                            font = ButtonSize.small,
                            text = stringResource(2132017882),
                            onClick = remember(action) { { action() } },
                            content = ButtonContents.icon
                        )
                    }
                }
            }
            (content as (Composer, Int) -> Unit)(p1 as Composer, (p2 as Number).toInt())
            Unit
        }
    }
}
