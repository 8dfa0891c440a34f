/*
 * Lets the user place a trap on a Mapbox map. onCreate has to run before onCreateView: it builds
 * the location permission check, registers the launcher for multiple permission requests, and
 * listens for results sent under EditTrapCoordsFragment's TAG. The permissions and
 * permissionsLauncher properties expose the check and the launcher to PermissionGrantsCallback and
 * the binding. onCreateView loads the map style, after which CameraSetupOnStyleLoaded runs. It
 * then routes the view model's state into EditTrapMapState and gives the recenter button and both
 * FABs a PermissionGrantsCallback each. The binding exists only while the view does.
 */
package nz.torneren.ui.edittrap

import app.account.InjectableFragment
import adapters.FunctionObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import check.LocationCheck
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.scalebar.scalebar
import databinding.EditTrapLocationBinding
import databinding.extendedFab
import databinding.fab
import databinding.recenter
import app.location.CameraSetupOnStyleLoaded
import app.location.CandidateLocationViewModel
import app.location.PermissionGrantsCallback
import app.region.Region
import map.EditTrapMapState
import nz.torneren.R
import permissions.PermissionsProvider
import app.location.LocationProvider as DeviceLocationProvider
import app.data.dao.TrapSource as LocationRepository
import results.FragmentListener

class EditTrapLocationFragment : InjectableFragment(6) {

    val viewModel: CandidateLocationViewModel by viewModels()

    lateinit var permissionsProvider: PermissionsProvider

    lateinit var locationRepository: LocationRepository

    lateinit var deviceLocationProvider: DeviceLocationProvider

    /** The user's region; its bounds centre the map when no candidate location was passed. */
    lateinit var region: Region

    /**
     * This is assigned in onCreate, so reading permissions before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var locationCheck: LocationCheck

    /** The location permissions, as the map's binding and PermissionGrantsCallback read them. */
    val permissions: LocationCheck
        get() = locationCheck

    lateinit var navigator: navigation.Navigator

    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    /** The launcher of the permission request, as the map's binding reads it. */
    val permissionsLauncher: ActivityResultLauncher<Array<String>>
        get() = permissionLauncher

    private var binding: EditTrapLocationBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        locationCheck = permissionsProvider.locationCheck(requireContext())

        // The Activity Result API requires registration before the fragment is started, which is
        // why this runs in onCreate and not when a button is pressed. Grant results are delivered
        // to PermissionGrantsCallback.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            PermissionGrantsCallback(this)
        )

        setFragmentResultListener(EditTrapCoordsFragment.TAG, FragmentListener(this, 5))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = EditTrapLocationBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.lifecycleOwner = viewLifecycleOwner

        binding.mapView!!.apply {
            // The map's compass and scale bar overlays are hidden.
            compass.enabled = false
            scalebar.enabled = false
            val mapboxMap = getMapboxMap()
            // The style URI is built by formatting the mapbox_hybrid string resource with the
            // access token and the username as arguments. The camera callback runs only after the
            // style has finished loading.
            mapboxMap.loadStyleUri(
                this@EditTrapLocationFragment.resources.getString(
                    R.string.mapbox_hybrid,
                    getString(R.string.access_token),
                    getString(R.string.mapbox_username),
                ),
                CameraSetupOnStyleLoaded(mapboxMap, this@EditTrapLocationFragment)
            )
        }

        binding.viewModel = viewModel

        // This observer is tied to the view lifecycle, so it is removed in onDestroyView, before
        // the binding it was given is unbound and cleared.
        viewModel.state.observe(viewLifecycleOwner, FunctionObserver(5, EditTrapMapState(14, this, binding)))

        // Each control gets its own callback instance, and each one is built around this fragment.
        binding.recenter = PermissionGrantsCallback(this)

        binding.fab = PermissionGrantsCallback(this)

        binding.extendedFab = PermissionGrantsCallback(this)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }

    companion object {
        /**
         * simpleName is null only for anonymous or local classes, so the non-null assertion holds
         * for this named class.
         */
        val TAG = EditTrapLocationFragment::class.simpleName!!

        /** The result key of the chosen location, as the map's binding names it. */
        val REQUEST_KEY = TAG
    }
}
