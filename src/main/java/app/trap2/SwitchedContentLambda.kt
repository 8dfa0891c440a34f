/*
 * Emits a screen chosen by int2: 0 gives ScreenContent, 1 gives DeviceLogContent, and any other
 * value gives ActionPair, each receiving both lambdas.
 */
package app.trap2

import androidx.compose.runtime.Composable
import app.join.ActionRunner
import app.about.LaunchActionLambda

class SwitchedContentLambda(
    private val first: () -> Unit,
    private val second: () -> Unit,
    private val int: Int,
    private val int2: Int
) {
    @Composable
    operator fun invoke() {
        when (int2) {
            // Casts both lambdas, so lambdas of other types throw here.
            0 -> ScreenContentUtils.ScreenContent(first as ActionRunner, second as LaunchActionLambda)
            1 -> DeviceLog.DeviceLogContent(first, second)
            else -> ActionPairContent.ActionPair(first, second)
        }
    }
}
