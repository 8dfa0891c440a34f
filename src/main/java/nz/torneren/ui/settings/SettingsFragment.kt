package nz.torneren.ui.settings

import N0.x0_2
import app.analytics.SettingsScreenEvent
import app.analytics.UserAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import nz.torneren.R
import r2.a_2
import settings.SettingsContent
import settings.SettingsState
import app.about.SettingsViewModel

@AndroidEntryPoint
class SettingsFragment : Fragment() {

    private val viewModel by viewModels<SettingsViewModel>()

    @Inject
    lateinit var analytics: UserAnalytics

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // Runs before the view exists, applying window setup to the host activity on every view
        // creation.
        a_2.F(requireActivity().window, true)

        // Tracked only on a fresh creation, not when restored from saved state.
        if (savedInstanceState === null) {
            analytics.trackEvent(SettingsScreenEvent)
        }

        // Collection uses the fragment lifecycle scope, so a collector is started on each view
        // creation and stays active until the fragment itself is destroyed.
        lifecycleScope.launch {
            viewModel.state.collectLatest { appState ->
                when (appState) {
                    // Only the unauthenticated state navigates, to sign in; every other state is
                    // handled by the composed content.
                    SettingsState.Unauthenticated -> findNavController().navigate(R.id.signIn)
                    else -> Unit
                }
            }
        }
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(x0_2.x)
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
