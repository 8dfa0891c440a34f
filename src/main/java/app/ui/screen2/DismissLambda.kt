package app.ui.screen2

import app.ui.mode.ScreenMode

/**
 * Action that runs the dismiss callback and puts the screen back into its default mode.
 */
internal fun dismissAction(onDismiss: () -> Unit, viewModel: ScreenViewModel): () -> Unit = {
    onDismiss()
    viewModel.screenMode.set(ScreenMode.Default)
}
