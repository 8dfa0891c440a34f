/*
 * Renders one of the add-trap device steps as navigation route content, choosing the screen by the
 * integer variant fixed at construction. Steps 1 and 2 run a coroutine, tied to how long the step
 * stays in composition, that collects through the view model and the nav controller. The other
 * steps are fixed info screens whose buttons hand the nav controller or view model to action
 * lambdas. The view model's status links the steps: step 0 writes Ready and the fallback test-fire
 * step reads it.
 */
package app.addtrap

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.common.ContentLambda
import app.screens.InfoScreen
import app.screens.WaitingScreen
import app.dradavio.NavBackStackEntry
import app.dradavio.NavController
import app.dradavio.SetupActionLambda
import app.ui.common.StringResources
import app.ui.common.TestFireScreen

/**
 * Content of the device, waiting and test-fire step routes; [variant]
 * picks the step.
 */
class DeviceScreenContent(
    private val viewModel: AddTrapViewModel,
    private val navController: NavController,
    private val variant: Int,
) : @Composable
    AnimatedContentScope.(NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        when (variant) {
            0 -> {
                // Assigned on every composition of this step, so each visit puts status back to
                // Ready before the test-fire step reads it.
                viewModel.status.value = LoadStatus.Ready
                InfoScreen(
                    heading = StringResources.stringOf(0x7f140086),
                    body = StringResources.stringOf(0x7f140085),
                    infoImage = ScreenLambdas.readyImage,
                    cta = StringResources.stringOf(0x7f140282),
                    onCtaClick = SetupActionLambda(navController, 13),
                )
            }
            1 -> {
                // Keyed on the view model, so collection starts once when the step enters
                // composition, is cancelled when it leaves, and restarts only if a different view
                // model instance is passed.
                LaunchedEffect(viewModel) { collectScanFlow(viewModel, navController) }
                WaitingScreen(
                    onBack = ResultHandlerLambda(viewModel, 0),
                    onDetectsClick = SetupActionLambda(navController, 17),
                )
            }
            2 -> {
                // Same lifecycle as step 1's collection, but runs collectUser, and its back
                // handler uses ResultHandlerLambda kind 1 instead of 0.
                LaunchedEffect(viewModel) { collectUser(viewModel, navController) }
                WaitingScreen(
                    onBack = ResultHandlerLambda(viewModel, 1),
                    onDetectsClick = AddTrapNavigateLambda(navController, 0),
                )
            }
            // Steps 3 and 4 reuse the shared CTA label resource; step 3's button goes through the
            // view model as well as the nav controller.
            3 -> InfoScreen(
                heading = StringResources.stringOf(0x7f14009c),
                body = StringResources.stringOf(0x7f14009b),
                infoImage = SettingsLambdas.infoImage,
                cta = StringResources.stringOf(0x7f140282),
                onCtaClick = ViewModelActionLambda(viewModel, navController, 1),
            )
            4 -> InfoScreen(
                heading = StringResources.stringOf(0x7f14009e),
                body = StringResources.stringOf(0x7f14009d),
                infoImage = ContentLambda(viewModel, 25),
                cta = StringResources.stringOf(0x7f140282),
                onCtaClick = AddTrapNavigateLambda(navController, 4),
            )
            else -> {
                // Reached by any variant not matched above, including negative ones; status is
                // read once here and its current value, not the holder, goes to the screen.
                val state = viewModel.status.value
                TestFireScreen(
                    state,
                    viewModel::waitForTestFire,
                    AddTrapNavigateLambda(navController, 7),
                    AddTrapNavigateLambda(navController, 8),
                )
            }
        }
    }
}
