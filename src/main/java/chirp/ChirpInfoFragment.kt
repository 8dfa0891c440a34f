package chirp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.ScreenBinding

/**
 * The Chirp device information screen: its binding has no variables and sets the header and the
 * two texts from the screen's strings when it binds.
 */
class ChirpInfoFragment : Fragment() {

    private var binding: ScreenBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ScreenBinding.inflate(inflater, container, false).also {
            this.binding = it
        }
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not hold the destroyed view hierarchy.
        binding?.unbind()
        binding = null
    }
}
