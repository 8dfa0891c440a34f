/*
 * Handles back and next on the add-trap activation-failed screen: back returns home through
 * StrikeApi, and next finds a flow step by its destination id and navigates to it.
 */
package app.addtrap

import app.navigation.BackListener
import app.navigation.StepListener
import app.traps.StrikeApi
import app.ui.common.UiHelpers
import nz.torneren.AddTrapActivity
import nz.torneren.ui.addtrap.ActivateFailedFragment

public class ActivateFailedFragmentListener(private val fragment: ActivateFailedFragment) : BackListener, StepListener {
  public override fun onBack() {
    StrikeApi.startHome(fragment)
  }

  public override fun next() {
    val activity = UiHelpers.getActivity(fragment) as AddTrapActivity
    // Nothing happens when the flow property, its steps or a matching step is null or absent.
    val activationFailed = activity.flowViewModel.flowProperty?.steps?.firstOrNull { it.destination == 2131362252 }
    if (activationFailed != null) {
      // Navigates to the matched step, as a checkpoint when the step is one.
      activity.navigateTo(activationFailed.destination, activationFailed.checkpoint)
    }
  }
}
