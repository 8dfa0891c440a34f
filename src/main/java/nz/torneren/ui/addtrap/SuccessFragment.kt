/*
 * Shows the screen that confirms a trap was added. Its single listener finishes the hosting
 * activity, which closes the whole flow. The binding is created in onCreateView and unbound and
 * cleared in onDestroyView.
 */
package nz.torneren.ui.addtrap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import databinding.TrapSuccessBinding as SuccessBinding

class SuccessFragment : Fragment() {

    private var _binding: SuccessBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SuccessBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Finishes the activity rather than navigating back, so no earlier step of the flow
        // reappears.
        binding.listener = View.OnClickListener {
            requireActivity().finish()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding?.unbind()
        _binding = null
    }

}
