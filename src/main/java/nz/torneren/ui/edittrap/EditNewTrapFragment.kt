/*
 * Edits the name of the trap being added. The trap is read from the activity-scoped
 * AddTrapViewModel, which is shared across screens. Its name is copied into the fragment-scoped
 * TrapEditViewModel's "name" field. Seeding happens only on a fresh start. The layout then binds
 * to that view model, a new form handler and an EditTrapAction click listener.
 */
package nz.torneren.ui.edittrap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.account.InjectableFragment
import app.addtrap.AddTrapViewModel
import app.databinding.EditTrapBinding
import app.location.TrapEditViewModel
import render.StateRenderer
import form.FormHandler as InputField

class EditNewTrapFragment : InjectableFragment(2) {

    /**
     * Scoped to this fragment, so edits live here until acted on. The shared trap in
     * AddTrapViewModel is not written directly.
     */
    private val newTrapViewModel: TrapEditViewModel by viewModels()

    /**
     * Shared with the activity and its other fragments. This screen only reads the current trap
     * from it.
     */
    private val trapViewModel: AddTrapViewModel by activityViewModels()

    private var binding: EditTrapBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only when savedInstanceState is null. On recreation the name already in the field
        // is left as is rather than reset to the stored trap's name.
        savedInstanceState ?: run {

            newTrapViewModel.apply {
                currentLocation = trapViewModel.currentTrap()
                // A trap with no name, or no trap found, starts the field empty rather than
                // null.
                trapName.field("name").value = currentLocation?.name ?: ""
            }
        }

        // StateRenderer receives the state value current at this moment as well as the fragment.
        newTrapViewModel.state.observe(this, StateRenderer(this, 13, newTrapViewModel.state.value))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EditTrapBinding.inflate(
            /* inflater = */ inflater,
            /* parent = */ container,
            /* attachToParent = */ false
        ).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = newTrapViewModel

            // A new form handler is made for every view, so none carries over between view
            // recreations.
            manager = InputField()

            clickListener = EditTrapAction(this@EditNewTrapFragment, 9)
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }

    companion object {
        const val DEFAULT_ARG = 0

        private val TAG = EditNewTrapFragment::class.simpleName
    }
}
