package nz.torneren.ui.addtrap

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment

/**
 * The add-trap flow's nav host (activity_add_trap). The view models it holds for its steps
 * (ChooseGroupFragment's ProjectListViewModel, kept by the step's parent fragment) come from the
 * activity's injected view-model factory, as the steps' own do.
 */
class AddTrapNavHostFragment : NavHostFragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory
}
