package app.trap2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dispatch.DispatchItem
import app.theme.ScaffoldRenderer
import app.ui.trap.TrapScreen
import androidx.navigation.fragment.NavHostFragment
import nz.torneren.ui.trap.TrapFragment

/**
 * caseIndex 0 draws TrapScreen directly. Any other value wraps the case-0 content in
 * ScaffoldRenderer.
 */
class TrapScreenContent(
    private val fragment: TrapFragment,
    private val caseIndex: Int
) {

    @Composable
    operator fun invoke() {
        when (caseIndex) {
            0 -> TrapScreen(
                fragment.viewModel,
                NavigateUpAction(
                    fragment
                ),
                fragment.presenter
            )
            else -> ScaffoldRenderer.Render(null, false, false, false, false, false) { TrapScreenContent(fragment, 0)() }
        }
    }
}

/**
 * TrapFragment's screen: the scaffolded trap screen (case 1), which shows [presenter]'s rows. Each
 * stored state of the trap with its events reaches the presenter, with the detail row's share
 * action ([navigator] and the observed trap).
 */
@Composable
fun TrapScreenContent(navigator: TrapFragment, presentationModel: TrapViewModel, presenter: TrapAdapter) {
    val trap by presentationModel.trapWithEvents.collectAsStateWithLifecycle(null)
    val connected by presentationModel.trapsState.collectAsStateWithLifecycle()
    LaunchedEffect(trap, connected) {
        trap?.let { presenter.setTrap(it, connected?.let { shown -> DispatchItem(11, navigator, shown) }) }
    }
    // A trap removed while its screen was open (or kept on a tab's back stack) closes the screen.
    val removed by presentationModel.trapRemoved.collectAsStateWithLifecycle()
    LaunchedEffect(removed) { if (removed) NavHostFragment.findNavController(navigator).navigateUp() }
    TrapScreenContent(navigator, 1)()
}
