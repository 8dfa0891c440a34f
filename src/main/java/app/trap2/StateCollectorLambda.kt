package app.trap2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/**
 * Runs the suspending transition of the given bottom sheet state.
 */
@OptIn(ExperimentalMaterial3Api::class)
class StateCollectorLambda(private val collector: SheetState) {

  /**
   * Suspends until the sheet state's transition returns, so callers can wait for it to finish
   * before taking the next step.
   */
  suspend operator fun invoke() {
    return collector.hide()
  }
}
