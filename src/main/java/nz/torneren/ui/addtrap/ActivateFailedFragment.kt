/*
 * Shows a data-bound header layout and hands its back and next taps to listeners built around this
 * fragment; the binding is held only while the view exists.
 */
package nz.torneren.ui.addtrap

import app.addtrap.ActivateFailedFragmentListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.HeaderBinding

class ActivateFailedFragment : Fragment() {
    private var binding: HeaderBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = HeaderBinding.inflate(inflater, container, false).also {
        binding = it
        // Tying the layout to the view lifecycle stops its LiveData updates once the view is
        // destroyed, even if the fragment lives on.
        it.lifecycleOwner = viewLifecycleOwner
        it.backListener = ActivateFailedFragmentListener(this)
        it.nextListener = ActivateFailedFragmentListener(this)
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view on the back stack, so the binding is unbound and
        // dropped here to keep no destroyed views.
        binding?.unbind()
        binding = null
    }
}
