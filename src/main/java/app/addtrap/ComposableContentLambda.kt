/*
 * Supplies composable content for two screens from one holder whose owner and callback fields
 * change meaning with the overload called. The back-stack overload casts owner to AddTrapViewModel
 * and renders the current trap with a completion action. The Boolean overload casts owner to
 * SettingsViewModel and builds a confirmation dialog whose strings and toggle all branch on
 * enabled. Callers must pair the matching owner and callback types with each overload, since the
 * casts throw otherwise.
 */
package app.addtrap

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModel
import androidx.navigation.NavBackStackEntry

// content of the add-trap destinations and of the settings confirmation dialog
class ComposableContentLambda(
    private val owner: ViewModel,
    private val callback: Any,
    private val kind: Int,
) {
    // builds the destination content from the back stack entry
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        val viewModel = owner as AddTrapViewModel
        // The !! throws when no trap is current, so this destination must only be shown after one
        // has been set.
        val trap = viewModel.currentTrap()!!
        ScreenContentUtils.TrapContent(trap, ResetAndInvokeLambda(viewModel, callback as () -> Unit, kind))
    }

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        enabled: Boolean,
    ) {
        val title = stringResource(2132017842)
        val text =
            stringResource(
                if (enabled) 2132017841 else 2132017839,
            )
        val desc =
            stringResource(
                if (enabled) 2132017371 else 2132017836,
            )

        val viewModel = owner as SettingsViewModel
        val onConfirmAction = ActionAdapter(viewModel, 15)
        val confirmButtonText =
            stringResource(
                if (enabled) 2132017838 else 2132017837,
            )
        val onConfirm =
            ToggleLambda(
                enabled,
                viewModel,
                callback as MutableState<Boolean>,
                2,
            )

        IndexWalker.ConfirmationDialog(
            title,
            text,
            desc,
            showBiometricConsent = false,
            onConfirmAction = onConfirmAction,
            confirmButtonText = confirmButtonText,
            onConfirm = onConfirm,
            contentBelowButtons = { ConditionalContent(enabled, 0) },
        )
    }
}
