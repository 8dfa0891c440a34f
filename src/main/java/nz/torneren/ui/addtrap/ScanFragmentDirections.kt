package nz.torneren.ui.addtrap

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nz.torneren.R

/**
 * The add-trap graph's actions out of [ScanFragment]: to the naming of an unregistered trap, and
 * to the list.
 */
class ScanFragmentDirections private constructor() {

    private data class ActionScanToNaming(val args: String? = null) : NavDirections {
        override val actionId: Int = R.id.action_scan_to_naming

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("args", args)
            }
    }

    companion object {
        fun actionScanToNaming(args: String? = null): NavDirections = ActionScanToNaming(args)

        fun actionScanToList(): NavDirections = ActionOnlyNavDirections(R.id.action_scan_to_list)
    }
}
