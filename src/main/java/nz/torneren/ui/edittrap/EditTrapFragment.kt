/*
 * Shows the trap-editing form. In onCreate it listens for fragment results sent under
 * EditTrapLocationFragment's TAG and starts observing the view model's state. In onCreateView it
 * binds the view model, a FormHandler and the floating action to a freshly inflated
 * ProfileFormBinding. That binding is held only between onCreateView and onDestroyView.
 */
package nz.torneren.ui.edittrap

import app.account.InjectableFragment
import app.analytics.EditTrapScreenEvent
import app.analytics.UserAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.databinding.ProfileFormBinding
import form.FormHandler
import app.location.EditTrapViewModel
import observers.LiveDataObserver
import results.FragmentListener

class EditTrapFragment : InjectableFragment(5) {

    private val viewModel: EditTrapViewModel by viewModels()

    lateinit var analytics: UserAnalytics

    private var binding: ProfileFormBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener(EditTrapLocationFragment.TAG, FragmentListener(this, 4))
        val state = viewModel.state
        // The fragment itself is the owner here, not viewLifecycleOwner, so this observer stays
        // registered while the view is destroyed and rebuilt.
        state.observe(this, LiveDataObserver(state, this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The screen event is sent only on a fresh creation and is skipped when the view is
        // rebuilt from saved state, such as after a configuration change.
        if (savedInstanceState == null) analytics.trackEvent(EditTrapScreenEvent)
        val binding = ProfileFormBinding.inflate(inflater, container, false)
        this.binding = binding

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.formHandler = FormHandler()
        binding.extendedFab = EditTrapAction(this, 11)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        // Clearing the field stops the fragment from holding the destroyed view hierarchy until
        // the next onCreateView.
        binding = null
    }

    companion object {
        private val TAG = EditTrapFragment::class.simpleName
    }
}
