/*
 * Gives the photo instruction screens one shared base: it inflates a photo layout, ties it to the
 * view lifecycle, hands back and next taps to listeners built around the fragment, then calls
 * configureBinding so a nested subclass sets the label and image. The images are raw resources,
 * not drawables. Each subclass differs only in the label string and the raw resource it sets.
 */
package nz.torneren.ui.addtrap

import app.addtrap.InstructionFragmentListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.PhotoBinding
import nz.torneren.R

abstract class InstructionFragment : Fragment() {
    private var binding: PhotoBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = PhotoBinding.inflate(inflater, container, false).also {
        binding = it
        it.lifecycleOwner = viewLifecycleOwner
        it.backListener = InstructionFragmentListener(this)
        it.nextListener = InstructionFragmentListener(this)
        // Runs after the listeners are set and while the fragment is attached, so getString in
        // subclasses can resolve strings.
        configureBinding(it)
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }

    /**
     * Called once for each new view with its fresh binding; a subclass must set label and imageRes
     * here, as nothing else fills them.
     */
    abstract fun configureBinding(it: PhotoBinding)

    class DisassembleTrapForInstallationInstructionFragment : InstructionFragment() {
        override fun configureBinding(it: PhotoBinding) {
            with(it) {
                label = getString(R.string.gas_canister_title)
                // Points at a raw resource, which the layout loads in place of a drawable.
                imageRes = R.raw.install_trap_2_new
            }
        }
    }

    class InstallGasAndMountTrapInstructionFragment : InstructionFragment() {
        override fun configureBinding(it: PhotoBinding) {
            with(it) {
                label = getString(R.string.add_trap_instruction_2)
                imageRes = R.raw.install_trap_3_new
            }
        }
    }

    class InstallMountInstructionFragment : InstructionFragment() {
        override fun configureBinding(it: PhotoBinding) {
            with(it) {
                label = getString(R.string.add_trap_instruction_3)
                // Like the other two screens, this one sets only a label and a raw image, with no
                // subtitle or warning.
                imageRes = R.raw.mount_trap_new
            }
        }
    }
}
