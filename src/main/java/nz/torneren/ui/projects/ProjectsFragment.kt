/*
 * Lists projects through an injected adapter that receives the view model's projects list each
 * time it changes. One click-listener type, built from this fragment, serves as the screen
 * listener, the organisation indicator listener and the adapter's item callback. The root view's
 * onApprove callback feeds a top value into the list's top padding. The binding is kept only while
 * the view exists.
 */
package nz.torneren.ui.projects

import app.analytics.UserAnalytics
import app.analytics.ViewOrganisationsButtonEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updatePadding
import app.account.InjectableFragment
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.MessageListBinding
import javax.inject.Inject
import app.projects.ProjectsAdapter
import app.projects.ProjectsFragmentCallback as ProjectsClickListener
import app.projects.ProjectsViewModel
import util.onApprove

@AndroidEntryPoint
class ProjectsFragment : InjectableFragment(17) {

    private val viewModel by viewModels<ProjectsViewModel>()

    @Inject
    lateinit var adapter: ProjectsAdapter

    @Inject
    lateinit var analyticsHelper: UserAnalytics

    private var binding: MessageListBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // savedInstanceState is null only on a fresh creation, so a restore after a configuration
        // change does not log the event a second time.
        if (savedInstanceState === null) {
            analyticsHelper.trackEvent(ViewOrganisationsButtonEvent)
        }

        val binding = MessageListBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@ProjectsFragment.viewModel
            listener = ProjectsClickListener(this@ProjectsFragment)
            organisationIndicatorListener = ProjectsClickListener(this@ProjectsFragment)
            // The injected adapter is one instance for the fragment's life, so each new view
            // reattaches it and replaces its callback with one bound to the current creation.
            messageList.adapter = this@ProjectsFragment.adapter.apply {
                setCallback(ProjectsClickListener(this@ProjectsFragment))
            }
        }
        this.binding = binding
        viewModel.projects.observe(viewLifecycleOwner) {
            // A null value clears the list to empty rather than leaving the previous items shown.
            adapter.submitList(it ?: emptyList())
        }
        return binding.root.also {
            it.onApprove(7) {
                binding.messageList.updatePadding(top = it.top)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }

}
