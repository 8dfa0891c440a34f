package app.trap2

import androidx.compose.runtime.Composable
import app.theme.ScaffoldRenderer
import app.ui.trap.TrapScreen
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
                )
            )
            else -> ScaffoldRenderer.Render(null, false, false, false, false, false) { TrapScreenContent(fragment, 0)() }
        }
    }
}
