/*
 * Shows a coordinates entry form bound to a fragment-scoped CoordinatesFormViewModel, with a
 * LocationScreenAction on its submit button. The class is open, but view creation and teardown are
 * final. A subclass can add behaviour without changing how the binding is made or released. TAG is
 * the key under which the map location screen listens for this form's result.
 */
package nz.torneren.ui.edittrap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.account.InjectableFragment
import databinding.CoordinatesFormBinding
import nz.torneren.ui.edittrap.LocationScreenAction
import app.location.CoordinatesFormViewModel

open class EditTrapCoordsFragment : InjectableFragment(4) {

    private val viewModel: CoordinatesFormViewModel by viewModels()
    private var binding: CoordinatesFormBinding? = null

    /**
     * Final, so every subclass inflates this same form and wires the same submit action.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CoordinatesFormBinding.inflate(
            inflater,
            container,
            false
        ).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@EditTrapCoordsFragment.viewModel
            submitButton = LocationScreenAction(this@EditTrapCoordsFragment, 10)
        }

        return binding!!.root
    }

    /**
     * Final, so subclasses cannot skip releasing the binding.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }

    companion object {
        /**
         * Public and non-null because another fragment uses it as a fragment result key. The !!
         * holds because a named class always has a simple name.
         */
        val TAG: String = EditTrapCoordsFragment::class.simpleName!!
    }
}
