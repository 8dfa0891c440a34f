/*
 * Shows an action-bar layout whose next tap goes to the activation screen; it is reached from that
 * screen when a down upload state appears in the A24WithStand flow.
 */
package nz.torneren.ui.addtrap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.databinding.ActionBarBinding

class CheckStabilityFragment: Fragment() {
    private var binding: ActionBarBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ActionBarBinding.inflate(inflater, container, false).also {
        binding = it
        it.lifecycleOwner = viewLifecycleOwner
        // Navigating creates a new activation screen with no saved state, so that screen calls
        // activate() again.
        it.nextListener = { findNavController().navigate(CheckStabilityFragmentDirections.actionCheckStabilityToActivating()) }
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }
}
