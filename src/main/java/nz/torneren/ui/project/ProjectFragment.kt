/*
 * Shows a project's settings screen bound to a ProjectViewModel, with three click listeners that
 * are each a ProjectRemoveCallback built from this fragment. The view model's state is observed
 * twice: once for the fragment's whole lifetime to navigate when it reaches SaveState.Success, and
 * once per view. The root view's onApprove callback supplies a value whose top becomes the scroll
 * view's top padding. The binding exists only between onCreateView and onDestroyView, so code
 * touching it outside that window sees null.
 */
package nz.torneren.ui.project

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updatePadding
import app.account.InjectableFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.SettingsBinding
import factory.AssistedFactory
import javax.inject.Inject
import nz.torneren.R
import app.project.ui.ProjectRemoveCallback
import app.project.ui.ProjectViewModel
import nz.torneren.ui.util.model.SaveState
import util.onApprove

@AndroidEntryPoint
class ProjectFragment : InjectableFragment(19) {

    private var binding: SettingsBinding? = null

    /**
     * Lazily created and scoped to the fragment, so the observer registered in onCreate and the
     * ones registered per view share one instance that survives view recreation.
     */
    private val viewModel by viewModels<ProjectViewModel>()

    @Inject
    lateinit var viewModelFactory: AssistedFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A finished leave (Success) navigates to the projects destination; it is
        // observed for the whole fragment lifetime, not just while a view exists.
        viewModel.state.observe(this) {
            if (it == SaveState.Success) findNavController().navigate(R.id.projects)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = SettingsBinding
            .inflate(inflater, container, false)
            .apply {
                lifecycleOwner = viewLifecycleOwner
                viewModel = this@ProjectFragment.viewModel
                listener = ProjectRemoveCallback(this@ProjectFragment)
                cancelListener = ProjectRemoveCallback(this@ProjectFragment)
                switchOrgListener = ProjectRemoveCallback(this@ProjectFragment)
            }
        // The field copy exists so onDestroyView can unbind it. The rest of this method and its
        // lambdas use the non-null local.
        this.binding = binding

        // Observed with the view lifecycle as owner, not the fragment itself
        viewModel.state.observe(viewLifecycleOwner) {
            binding.lifecycleOwner = viewLifecycleOwner
        }
        return binding.root.also {
            it.onApprove(7) {
                // Inside this lambda, it is the callback's argument and not the root view, so the
                // padding comes from the value onApprove passes in.
                binding.scrollView.updatePadding(top = it.top)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }
}
