/*
 * Shows the sign-up form and turns the view model's updateUiState results into either a jump to
 * the home screen or a message on the form. The result is observed twice: once against the
 * fragment's lifecycle from onCreate, and once against the view's lifecycle from onCreateView.
 * Both observers hand it to showResult. The binding exists only from onCreateView to
 * onDestroyView, so showResult checks for it before showing a message.
 */
package nz.torneren.ui.signup

import app.analytics.SignupScreenEvent
import app.analytics.UserAnalytics
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.account.InjectableFragment
import app.di.startHomeActivity
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.RegistrationFormBinding
import javax.inject.Inject
import navigation.Navigator
import signup.SignupContract
import signup.SignupViewModel

@AndroidEntryPoint
class SignupFragment : InjectableFragment(12) {

    @Inject lateinit var navigator: Navigator
    private var binding: RegistrationFormBinding? = null
    @Inject lateinit var analytics: UserAnalytics

    private val viewModel by viewModels<SignupViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.updateUiState.observe(this) { event ->
            event.doIfUnhandled {
                showResult(it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null bundle means a first creation rather than a restore, so the screen event is
        // logged once and not again after recreation.
        if (savedInstanceState == null) {
            analytics.trackEvent(SignupScreenEvent)
        }
        val binding = RegistrationFormBinding.inflate(layoutInflater, container, false)
        this.binding = binding
        binding.lifecycleOwner = viewLifecycleOwner
        binding.presenter = viewModel
        viewModel.updateUiState.observe(viewLifecycleOwner) { event ->
            event.doIfUnhandled {
                showResult(it)
            }
        }
        // The layout calls this with a destination id and an inclusive flag, and the back stack is
        // popped to that destination, removing it too when the flag is true.
        binding.listener = { destination, inclusive ->
            findNavController().popBackStack(destination as Int, inclusive as Boolean)
        }
        // Lets links inside the terms text respond to taps.
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()
        // Applies the bound values at once so the first drawn frame already shows the presenter's
        // state.
        binding.executePendingBindings()
        return binding.root
    }

    /**
     * A created account opens the home screen in place of the login activity, as a log-in does; a
     * refused one shows why and keeps the form. Whichever observer sees the result first acts on it.
     */
    private fun showResult(event: SignupContract.HostEvent) {
        if (event.done) {
            startHomeActivity(requireActivity().intent.data)
        } else {
            // When a refusal arrives while no view exists, binding is null and the message is
            // dropped.
            binding?.let { navigator.notify(client = this, text = event.message, view = it.root) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }
}
