/*
 * Shows the screen for accepting a trap invitation, backed by TrapInvitationViewModel. A user who
 * is not signed in is sent to login with the share link instead. onCreate checks authentication
 * before anything else, and only a signed-in user gets the state observer. onCreateView inflates
 * the binding, gives it the view model and a listener, and observes accepted for the view's
 * lifetime. onDestroyView unbinds and drops the binding, so the fragment does not keep a destroyed
 * view.
 */
package trap.invitation

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.account.InjectableFragment
import androidx.fragment.app.viewModels
import app.bindings.InlineFactory
import app.databinding.ProgressActionsBinding
import app.di.startLoginActivity
import observers.FunctionObserver as ChangeObserver
import app.prompts.ScanPrompt
import app.store.LocalAuthenticationService as AuthenticationService
import app.trap.StateObserver
import app.analytics.UserAnalytics as AnalyticsTracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Screen for accepting a trap invitation opened from a share link.
 */

@AndroidEntryPoint
class TrapInvitationFragment : InjectableFragment(20) {

    @Inject
    internal lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    internal lateinit var authenticationService: AuthenticationService

    private val viewModel: TrapInvitationViewModel by viewModels()

    private var binding: ProgressActionsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!authenticationService.isAuthenticated()) {
            val arguments = requireArguments()
            // API 33 added the class-typed getParcelable overload, and older releases need the
            // deprecated untyped one.
            val uri = if (Build.VERSION.SDK_INT >= 33) {
                arguments.getParcelable("data", Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable<Uri>("data")
            }
            // The uri is forced non-null, so a missing 'data' argument throws here. The return
            // skips observer registration for a user who is not signed in.
            requireActivity().startLoginActivity(uri!!)
            return
        }
        // The fragment itself is the owner here, so this observer stays for the fragment's
        // lifetime, not just its view's.
        viewModel.state.observe(this,
            StateObserver(
                viewModel.state,
                this,
                10
            ),
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Kept in the field so onDestroyView can unbind it, while the local stays non-null for the
        // setup below.
        val binding = ProgressActionsBinding.inflate(inflater, container, false).also {
            this.binding = it
        }
        // Lets binding expressions observe the view model's LiveData only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.listener = ScanPrompt(this, 19)
        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.accepted.observe(viewLifecycleOwner,
            ChangeObserver(
                5,
                InlineFactory(
                    18,
                    this, binding
                )
            ),
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }
}
