package nz.torneren.ui.addtrap

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nz.torneren.R

/** The add-trap graph's action out of [CheckStabilityFragment]: back to the activation. */
class CheckStabilityFragmentDirections private constructor() {
    companion object {
        fun actionCheckStabilityToActivating(): NavDirections = ActionOnlyNavDirections(R.id.action_check_stability_to_activating)
    }
}
