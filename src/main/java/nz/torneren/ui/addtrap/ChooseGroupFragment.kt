package nz.torneren.ui.addtrap

import app.addtrap.AddTrapViewModel
import app.addtrap.ChooseGroupCallbacks
import app.addtrap.ChooseGroupObserver
import app.addtrap.GroupAdapter
import app.addtrap.ProjectListViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ListPanelBinding
import javax.inject.Inject

@AndroidEntryPoint
class ChooseGroupFragment: app.account.InjectableFragment(120) {
    @Inject
    lateinit var adapter: GroupAdapter
    val viewModel: AddTrapViewModel by activityViewModels()
    /**
     * Scoped to the parent fragment so the project list is shared with sibling fragments under the
     * same parent.
     */
    private val groupViewModel: ProjectListViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    private var binding: ListPanelBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ListPanelBinding.inflate(inflater, container, false).also {
        binding = it
        it.lifecycleOwner = viewLifecycleOwner
        // Observing keeps the user LiveData active even though its value is unused here.
        groupViewModel.user.observe(viewLifecycleOwner) {
            // Do nothing
        }
        // Each time the project list is emitted, the trap flow is reinitialised.
        groupViewModel.projects.observe(viewLifecycleOwner) {
            viewModel.initTrapFlow()
        }
        // An empty selection is ignored; any non-empty one navigates the host controller, not this
        // fragment's own.
        // A selection is acted on once: one held as the view is made (Back from the detector cards) was acted on
        // already, and a recycled row that its binding checks for the selected group sets that group again.
        var acted = viewModel.selectedGroup.value
        viewModel.selectedGroup.observe(viewLifecycleOwner) {
            val previous = acted
            acted = it
            if (it != previous && it.isNotEmpty()) {
                AddTrapFragmentDirections.actionLinkToNewTrap().also {
                    hostNavController().navigate(it)
                }
            }
        }

        // The list shows the user, the projects with their groups and the selection.
        groupViewModel.user.observe(viewLifecycleOwner, ChooseGroupObserver(this, 0)::invoke)
        groupViewModel.projects.observe(viewLifecycleOwner, ChooseGroupObserver(this, 1)::invoke)
        viewModel.selectedGroup.observe(viewLifecycleOwner, ChooseGroupObserver(this, 2)::invoke)
        // The chosen group becomes the new trap's.
        viewModel.selectedGroup.observe(viewLifecycleOwner) { group -> group?.let(viewModel::moveTrap) }

        adapter.callbacks = ChooseGroupCallbacks(this)
        it.viewModel = viewModel
        it.nextListener = ChooseGroupCallbacks(this)
        it.backListener = ChooseGroupCallbacks(this)
        it.itemPresenter = ChooseGroupCallbacks(this)
        it.recyclerView.adapter = adapter
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
        // The injected adapter can outlive this view, so its callbacks are dropped to stop it
        // referring to a destroyed fragment.
        adapter.callbacks = null
    }
}
