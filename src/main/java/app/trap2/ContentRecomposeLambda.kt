/*
 * Holds a fixed set of screen arguments and, when invoked from composition, passes all fourteen of
 * them in declared order to StringResources.Content, so that call can be stored and run later as a
 * composable lambda.
 */
package app.trap2

import androidx.compose.runtime.Composable
import app.model.ScreenState
import app.ui.common.StringResources

internal class ContentRecomposeLambda(
    private val state: ScreenState,
    private val enabled: Boolean,
    private val options: ScreenOptions,
    private val onClick: Function0<Unit>,
    private val onValueChange: Function1<String, Unit>,
    private val label: String,
    private val hint: String,
    private val supportingText: String,
    private val errorText: String,
    private val prefix: String,
    private val suffix: String,
    private val placeholder: String,
    private val helperText: String,
    private val trailingText: String
) {
    /**
     * Keeps no state of its own; every invocation forwards the same constructor values, which
     * never change for the instance's life.
     */
    @Composable
    operator fun invoke() {
        StringResources.Content(
            state,
            enabled,
            options,
            onClick,
            onValueChange,
            label,
            hint,
            supportingText,
            errorText,
            prefix,
            suffix,
            placeholder,
            helperText,
            trailingText,
        )
    }
}
