/*
 * Wraps the mount-type content in the shared trap scaffold. The navigation controller, view model,
 * trap, dismiss callback and both caller-owned selection states pass straight through, and the
 * scaffold's inner padding is applied so the content stays clear of the scaffold's insets.
 */
package app.trap2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.model.MountOption
import app.traps2.ConnectedTrap
import app.dradavio.NavController
import app.ui.common.UiHelpers

@Composable
fun MountTypeBody(
  navController: NavController,
  trapViewModel: TrapViewModel,
  trap: ConnectedTrap,
  onDismiss: () -> Unit,
  primarySelection: MutableState<MountOption>,
  secondarySelection: MutableState<MountOption>
) {
  // The title falls back to "trap" when the view model has no initial route.
  UiHelpers.TrapScaffold(
    navController = navController,
    title = trapViewModel.initialRoute ?: "trap"
  ) { scaffoldPadding ->
    MountTypeBodyContent(
      trap = trap,
      trapViewModel = trapViewModel,
      onDismiss = onDismiss,
      primarySelection = primarySelection,
      secondarySelection = secondarySelection,
      navController = navController,
      modifier = Modifier.padding(scaffoldPadding)
    )
  }
}
