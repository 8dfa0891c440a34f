/*
 * Starts the trap activation through the activity-shared view model, holds Back while it runs and
 * moves on by watching its state. State is checked in order: a down upload state in the
 * A24WithStand flow opens the stability check, ActionRequired opens the install-failed screen and
 * Success the success screen. The view is only a layout tied to the view lifecycle.
 */
package nz.torneren.ui.addtrap

import app.addtrap.AddTrapViewModel
import addtrap.FlowType
import app.addtrap.ActivationState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.VideoTextureBinding
import nz.torneren.R

@AndroidEntryPoint
class ActivatingFragment: Fragment() {
    /**
     * Scoped to the activity, so the screens before and after this one see the same activation,
     * and a recreated fragment finds it still running.
     */
    private val viewModel: AddTrapViewModel by activityViewModels()
    private var binding: VideoTextureBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen starts the activation of the trap found; a recreated screen waits for it.
        if (savedInstanceState == null) viewModel.activate()
        // Back waits while the activation runs: the flow moves on from the screen shown when it ends.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // The callback disables itself so the dispatcher passes this press on to the next
            // handler instead of calling it again, then re-enables so later presses are checked
            // again.
            if (!viewModel.activating) { isEnabled = false; requireActivity().onBackPressedDispatcher.onBackPressed(); isEnabled = true }
        }
        // Observed with the fragment, not its view, so navigation does not depend on a view being
        // present.
        viewModel.state.observe(this) {
            // Only this branch looks at the flow type: a ForUpload state with isDown true in
            // another flow matches no branch and leaves the screen in place.
            if (it.flowType == FlowType.A24WithStand
                && (it.activationState is ActivationState.ForUpload && it.activationState.isDown)
            ) {
                findNavController().navigate(R.id.action_activating_to_check_stability)
            } else if (it.activationState is ActivationState.ActionRequired) {
                findNavController().navigate(R.id.action_activating_to_install_failed)
                // Only the failure branch reports the state as handled; the stability and success
                // branches navigate without telling the view model.
                viewModel.activateFailHandled()
            } else if (it.activationState is ActivationState.Success) {
                findNavController().navigate(R.id.action_activating_to_activate_success)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = VideoTextureBinding.inflate(inflater, container, false).also {
        binding = it
        it.lifecycleOwner = viewLifecycleOwner
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }
}
