/*
 * Password reset form built on the sign-up form layout and PasswordResetViewModel. Its events
 * stream is listened to twice. The onCreate listener, tied to the fragment, navigates only on a
 * Success event. The observer set with the view shows every event's message. A success message is
 * anchored to the root view, and any other message to the error group.
 */
package nz.torneren.ui.passwordreset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.account.InjectableFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.SignUpFormBinding
import javax.inject.Inject
import nz.torneren.R
import notification.Notifier
import passwordreset.PasswordResetContract
import passwordreset.PasswordResetViewModel
import util.oneShot

/**
 * Password reset form; goes on to the success screen after a successful reset.
 */
@AndroidEntryPoint
class PasswordResetFragment : InjectableFragment(9) {

  private val viewModel: PasswordResetViewModel by viewModels()

  @Inject
  lateinit var notifier: Notifier

  private var binding: SignUpFormBinding? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A success event opens the success screen once; other events only produce a notification below.
    viewModel.events.oneShot(this) { hostEvent ->
      if (hostEvent is PasswordResetContract.HostEvent.Success) {
        findNavController().navigate(R.id.action_password_reset_to_success)
      }
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ) = SignUpFormBinding.inflate(
      layoutInflater, container, false)
      .apply {

    // The reference is kept only so onDestroyView can unbind it.
    binding = this
    lifecycleOwner = viewLifecycleOwner
    viewModel = this@PasswordResetFragment.viewModel

    this@PasswordResetFragment.viewModel.events.observe(viewLifecycleOwner) { event ->
      val masterView = when (event) {
        is PasswordResetContract.HostEvent.Success -> root
        else -> errorGroup
      }
      notifier.notify(
          client = this@PasswordResetFragment,
          text = event.message,
          view = masterView
      )
    }
  }.root

  override fun onDestroyView() {
    // Unbinding before clearing the reference detaches the binding from the destroyed view.
    binding?.unbind()
    binding = null
    super.onDestroyView()
  }

  companion object {
    private val TAG = PasswordResetFragment::class.simpleName
  }
}
