/*
 * Login screen that logs a screen event on a fresh visit, binds its layout to LoginViewModel and
 * listens to the view model's events stream in two places. The listener set in onCreate, tied to
 * the fragment, starts the home activity with the hosting activity's intent data. The observer set
 * in onCreateView, tied to the view, shows each event's message through the Notifier. The layout
 * supplies destination ids for register and forgot password, and both go straight to the nav
 * controller.
 */
package nz.torneren.ui.login

import app.analytics.LoginScreenEvent
import app.analytics.UserAnalytics
import app.di.startHomeActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.account.InjectableFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.LoginFragmentBinding
import javax.inject.Inject
import login.LoginViewModel
import notification.Notifier
import util.oneShot

@AndroidEntryPoint
class LoginFragment : InjectableFragment(7) {
  private val viewModel: LoginViewModel by viewModels()
  private var binding: LoginFragmentBinding? = null

  @Inject
  lateinit var analytics: UserAnalytics

  @Inject
  lateinit var notifier: Notifier

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewModel.events.oneShot(this) {
      startHomeActivity(requireActivity().intent.data)
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    // A null saved state marks a first creation, so rotation or restore does not log the screen
    // event again.
    if (savedInstanceState == null) {
      analytics.trackEvent(LoginScreenEvent)
    }
    with(LoginFragmentBinding.inflate(inflater, container, false)) {
      // The reference is kept only so onDestroyView can unbind it.
      this@LoginFragment.binding = this

      lifecycleOwner = viewLifecycleOwner
      viewModel = this@LoginFragment.viewModel

      this@LoginFragment.viewModel.events.observe(viewLifecycleOwner) { event ->
        notifier.notify(client = this@LoginFragment, text = event.message, view = root)
      }

      registerCallback = { destination: Int -> findNavController().navigate(destination) }
      forgotPasswordCallback = { destination: Int -> findNavController().navigate(destination) }

      return root
    }
  }

  override fun onDestroyView() {
    // Unbinding before dropping the reference detaches the binding from the view that is being
    // destroyed.
    binding?.unbind()
    binding = null
    super.onDestroyView()
  }

  companion object {
    private val TAG = LoginFragment::class.simpleName
  }
}
