/*
 * Sends the intro screen's back action home through StrikeApi.
 */
package app.addtrap

import app.navigation.BackListener
import app.traps.StrikeApi
import nz.torneren.ui.addtrap.IntroFragment

public class IntroFragmentListener(private val fragment: IntroFragment) : BackListener {
  public override fun onBack() {
    StrikeApi.startHome(fragment)
  }
}
