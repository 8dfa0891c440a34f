package nz.torneren.ui.addtrap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.di.ScanStarter as BackgroundScanLauncher
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.PlayerPanelBinding
import javax.inject.Inject
import permissions.PermissionPurpose
import permissions.PermissionSet
import permissions.PermissionsProvider
import scan.ScanSupport
import timber.log.Timber
import app.addtrap.AddTrapViewModel
import app.addtrap.ScanFragmentListener
import app.addtrap.ScanningState

@AndroidEntryPoint
class ScanFragment : app.account.InjectableFragment(32) {

    @Inject lateinit var permissionsProvider: PermissionsProvider

    @Inject lateinit var backgroundScanLauncher: BackgroundScanLauncher

    @Inject lateinit var scanSupport: ScanSupport

    internal val viewModel: AddTrapViewModel by activityViewModels()

    internal lateinit var permissions: PermissionSet
    private lateinit var permissionsLauncher: ActivityResultLauncher<Array<String>>

    private var _binding: PlayerPanelBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built in onCreate because the launcher must be registered before the fragment is
        // started.
        permissions = permissionsProvider.forBleScanning(requireContext(), PermissionPurpose.SCANNING)
        permissionsLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // A refusal, or a request backed out of (no answers), leaves the screen as it is: play asks again.
            if (it.isNotEmpty() && it.values.all { granted -> granted }) startScanOrRequestPermissions()
        }

        // A scan screen made anew starts from no scan: the last scan's trap was named or placed already.
        if (savedInstanceState == null) viewModel.skipCurrentStep()
        // Observed with the fragment as owner, so this navigation can fire even while no view
        // exists.
        viewModel.state.observe(this) { state ->
            if (state.trap != null && state.trap?.id == null) {
                // The naming takes over here: the scan stops, so that a trap it finds later does not move the flow on past the naming.
                viewModel.stopScan()
                findNavController().navigate(ScanFragmentDirections.actionScanToNaming())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PlayerPanelBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // A second observer on the same state, tied to the view lifecycle; both may navigate on
        // one update.
        viewModel.state.observe(viewLifecycleOwner) {state ->
            when (state) {
                is ScanningState.Scanning -> {
                    // A null id marks a trap not yet registered, so naming opens with no args.
                    if (state.trap.id == null) {
                        // We have found an unregistered trap.  Trigger the Trap Naming flow.
                        findNavController().navigate(
                            ScanFragmentDirections.actionScanToNaming(
                                args = null
                            )
                        )
                    }
                }

                is ScanningState.Complete -> {
                    if (state.trap.id == null) {
                        // We have found an unregistered trap.  Trigger the Trap Naming flow.
                        findNavController().navigate(
                            ScanFragmentDirections.actionScanToNaming(
                                args = null
                            )
                        )
                    } else {
                        // A complete scan of a trap that already has an id goes straight to the
                        // list.
                        findNavController().navigate(
                            ScanFragmentDirections.actionScanToList()
                        )
                    }
                }

                is ScanningState.Failed -> {
                    // The scan ended without the trap: the screen stays, its play button shown to scan again.
                    Timber.w("Failed to find trap electronicId: ${state.trapCode}")
                }

                else -> {
                    // Do nothing
                }
            }
        }

        binding.playAction = ScanFragmentListener(this) {
            findNavController().navigate(ScanFragmentDirections.actionScanToList())
        }

        binding.previousAction = ScanFragmentListener(this) {
            // Advance the view model step first, then scan, so the scan runs against the new step.
            viewModel.skipCurrentStep()
            startScanOrRequestPermissions()
        }

        binding.nextAction = ScanFragmentListener(this) {
            viewModel.next()
            startScanOrRequestPermissions()
        }

        binding.executePendingBindings()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The scan ends with its screen: the naming that follows goes on with the trap it found. A turned screen's
        // scan runs on, to be ended by its new screen or its timeout.
        if (activity?.isChangingConfigurations != true) viewModel.stopScan()
        _binding?.unbind()
        _binding = null
    }

    /** The scan panel's play button: scans, or asks for the permissions a scan needs first. */
    fun startScanning() = startScanOrRequestPermissions()

    fun startScanOrRequestPermissions() {
        // Scanning starts only when nothing is missing; otherwise the system permission request is
        // shown and its result calls back here.
        if (permissions.missingPermissions().isEmpty()) {
            // All permissions needed to scan are already granted
            viewModel.initialScan()
            backgroundScanLauncher.launch()
        } else {
            // Only the permissions still missing are requested, not the whole set.
            permissionsLauncher.launch(permissions.missingPermissions().toTypedArray())
        }
    }
}
