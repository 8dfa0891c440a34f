package nz.torneren.ui.addtrap

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nz.torneren.R

/**
 * The add-trap graph's action out of the group choice: once a group is picked for the new trap,
 * the flow goes on to its detector cards.
 */
class AddTrapFragmentDirections private constructor() {

    companion object {
        fun actionLinkToNewTrap(): NavDirections = ActionOnlyNavDirections(R.id.action_link_to_new_trap)
    }
}
