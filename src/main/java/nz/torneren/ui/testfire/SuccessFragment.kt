/*
 * Shows the success step of the add-trap flow and, when its bound listener fires, tells the
 * hosting AddTrapActivity to move on.
 */
package nz.torneren.ui.testfire

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import databinding.SuccessBinding
import nz.torneren.AddTrapActivity

class SuccessFragment : Fragment() {

    private var binding: SuccessBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = SuccessBinding.inflate(
            inflater,
            container,
            false,
        ).also { this.binding = it }
        binding.lifecycleOwner = viewLifecycleOwner
        // Both listener arguments are ignored; the cast requires the host to be AddTrapActivity
        // and throws a ClassCastException otherwise.
        binding.listener = { _, _ ->
            // Done goes on to the add-trap flow's next step (the R8-merged listener app.events.ui.CallbackAdapter's next()).
            (requireActivity() as AddTrapActivity).navigateToNextStep()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps no view alive after the fragment's view is destroyed.
        binding?.unbind()
        binding = null
    }
}
