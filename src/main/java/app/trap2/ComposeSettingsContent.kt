/*
 * Holds the arguments for a StandardSwitch and passes six of them, in stored order, when invoked
 * as a composable, so that order must match StandardSwitch's parameters.
 */
package app.trap2

import androidx.compose.runtime.Composable

class ComposeSettingsContent(
    private val content: ComposableSlot,
    private val string: String,
    private val string2: String,
    private val boolean: Boolean,
    private val boolean2: Boolean,
    private val onValueChange: () -> Unit,
    private val int: Int,
    private val int2: Int
) {
    @Composable
    operator fun invoke() = StandardSwitch(
        content,
        string,
        string2,
        boolean,
        boolean2,
        onValueChange
    )
}
