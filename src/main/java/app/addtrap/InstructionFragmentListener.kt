/*
 * Handles back and next on the add-trap instruction screen: back goes home, next moves the hosting
 * AddTrapActivity to its next flow step.
 */
package app.addtrap

import app.navigation.BackListener
import app.navigation.StepListener
import app.traps.StrikeApi
import app.ui.common.UiHelpers
import nz.torneren.AddTrapActivity
import nz.torneren.ui.addtrap.InstructionFragment

public class InstructionFragmentListener(private val fragment: InstructionFragment) : BackListener, StepListener {
  public override fun onBack() {
    StrikeApi.startHome(fragment)
  }

  public override fun next() {
    (UiHelpers.getActivity(fragment) as AddTrapActivity).navigateToNextStep()
  }
}
