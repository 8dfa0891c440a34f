/*
 * Shows the trap list as Compose content. It passes itself as navigator, along with the
 * activity-scoped invitation view model and a launchBLE callback that requests fine location
 * permission. On first creation it logs which list is shown, own or group. It also copies a
 * network name out of any invitation argument into the invitation state.
 */
package nz.torneren.ui.traps

import app.analytics.GroupTrapsScreenEvent
import app.analytics.MyTrapsScreenEvent
import app.analytics.UserAnalytics
import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.account.InjectableFragment
import androidx.fragment.app.viewModels
import app.NETWORK_NAME_REGEX
import bluetooth.BluetoothController
import dagger.hilt.android.AndroidEntryPoint
import trap.invitation.TrapAnalyticsViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import systembars.setLightStatusBar
import app.firmware.TrapsScreenContent
import app.firmware.TrapsViewModel

@AndroidEntryPoint
class TrapsFragment : InjectableFragment(15) {

    @Inject
    lateinit var analytics: UserAnalytics

    @Inject
    lateinit var bluetoothController: BluetoothController

    private val viewModel by viewModels<TrapsViewModel>()
    /**
     * Scoped to the activity, so every fragment that asks the activity for this view model shares
     * the network name written below.
     */
    private val invitationViewModel by viewModels<TrapAnalyticsViewModel>(ownerProducer = { requireActivity() })

    // registerForActivityResult is called once per fragment instance. It must happen before the
    // fragment is STARTED, which holds true during construction.
    private val launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (savedInstanceState == null) {
            // Only a groupId other than USER_GROUP logs the group event; a missing bundle or key
            // counts as USER_GROUP and logs the own-traps event.
            when (arguments?.getString("groupId") ?: "USER_GROUP") {
                "USER_GROUP" -> analytics.trackEvent(MyTrapsScreenEvent)
                else -> analytics.trackEvent(GroupTrapsScreenEvent)
            }
            arguments?.getString("invitationData")?.let { invitationData ->
                // The first group of the pattern becomes the network name
                invitationViewModel.stateFlow.update {
                    // find() runs first because a Matcher exposes its groups only after a match
                    // attempt.
                    NETWORK_NAME_REGEX.matcher(invitationData).run {
                        find()
                        // copy keeps every other field of the invitation state and replaces only
                        // networkName, inside update's atomic read-modify-write.
                        it.copy(networkName = group(1)!!)
                    }
                }
            }
        }
        requireActivity().window.setLightStatusBar(true)

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view's lifecycle owner is destroyed, so this
            // fragment keeps no view reference to clear in onDestroyView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                TrapsScreenContent(
                    navigator = this@TrapsFragment,
                    launchBLE = { launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION) },
                    invitationPresenter = invitationViewModel,
                )
            }
        }
    }
}
