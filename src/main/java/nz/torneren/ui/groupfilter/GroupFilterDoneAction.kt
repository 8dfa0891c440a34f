package nz.torneren.ui.groupfilter

import androidx.navigation.fragment.findNavController
import nz.torneren.R

/**
 * The group filter's done button (what CallbackDispatcher kind 13 carried as the binding's
 * adapterModel): closes the filter, going back to the current filters screen, which stays.
 */
class GroupFilterDoneAction(@JvmField val target: GroupFilterFragment) {
    fun close() {
        target.findNavController().popBackStack(R.id.currentFiltersFragment2, false)
    }
}
