/*
 * Hosts the Compose settings screen and reacts to two flows from the view model. On each view
 * creation it calls setLightStatusBar(true) on the activity window and tracks the screen event on
 * a fresh start. It then launches two collectors in the view's lifecycle scope: one watches state
 * and navigates to sign-in on Unauthenticated, and the other watches events and shows a toast for
 * a failure. The Compose content reads uiState and isInitializing and forwards sign-out and
 * organisation choice to the view model, while back pops the navigation stack.
 */
package nz.torneren.ui.settings

import app.analytics.SettingsScreenEvent
import app.analytics.UserAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.account.InjectableFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import nz.torneren.R
import nz.torneren.ui.util.model.SaveState
import systembars.setLightStatusBar
import settings.SettingsContent
import settings.SettingsState
import app.about.SettingsViewModel

@AndroidEntryPoint
class SettingsFragment : InjectableFragment(16) {

    private val viewModel by viewModels<SettingsViewModel>()

    @Inject
    lateinit var analytics: UserAnalytics

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        requireActivity().window.setLightStatusBar(true)

        // True only on first creation, so restoring from saved state never repeats the event.
        if (savedInstanceState === null) {
            analytics.trackEvent(SettingsScreenEvent)
        }

        // Collection uses the view's lifecycle scope, so the collector started on each view
        // creation ends with that view, and collects only while the view is started.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops the handling of an older state once a newer one arrives. Only
            // Unauthenticated leads anywhere, and every other state is ignored.
            viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { appState ->
                when (appState) {
                    SettingsState.Unauthenticated -> findNavController().navigate(R.id.signIn)
                    else -> Unit
                }
            }
        }
        // A log-out that failed (a change it could not send) is told once, also when it failed while another tab was open.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
                // The check compares identity with the last failure stored on the view model,
                // which outlives the view. A recreated view therefore does not toast that same
                // Failure object again, while a new Failure object is toasted even if it is equal.
                if (it is SaveState.Failure && it !== viewModel.toldFailure) {
                    viewModel.toldFailure = it
                    Toast.makeText(requireContext(), R.string.request_failed, Toast.LENGTH_LONG).show()
                }
            }
        }
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view tree lifecycle is destroyed, tying
            // Compose to the view's lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SettingsContent(
                    state = viewModel.uiState,
                    isInitializing = viewModel.isInitializing,
                    onSignOutClicked = viewModel::onSingOutClicked,
                    onChooseOrgClicked = viewModel::onChooseOrgClicked,
                    onBackClicked = { findNavController().popBackStack() }
                )
            }
        }
    }
}
