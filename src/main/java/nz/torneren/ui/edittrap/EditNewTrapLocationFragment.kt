package nz.torneren.ui.edittrap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.account.InjectableFragment
import app.addtrap.AddTrapViewModel
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.scalebar.scalebar
import app.databinding.EditTrapLocationBinding
import check.LocationCheck as LocationClient
import javax.inject.Inject
import app.location.CandidateLocation
import nz.torneren.ui.edittrap.LocationScreenAction
import app.location.MapStyleLoadedListener
import app.location.TrapLocationViewModel
import app.location.fetchLocation
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import navigation.Navigator
import nz.torneren.R
import permissions.PermissionsProvider as PermissionRequester
import render.BindingRenderer
import render.StateRenderer
import results.FragmentResultHandler
import app.region.Region

class EditNewTrapLocationFragment : InjectableFragment(3) {

    @Inject
    lateinit var permissionsProvider: PermissionRequester

    @Inject
    lateinit var settings: Region

    /**
     * Created in onCreate from the injected permissions provider. It is null before that.
     */
    var locationSource: LocationClient? = null
    val locationViewModel: TrapLocationViewModel by viewModels()

    private var binding: EditTrapLocationBinding? = null

    @Inject
    lateinit var navigator: Navigator
    /**
     * Set in onCreate. The registration must happen before the fragment passes the created state,
     * or registerForActivityResult throws.
     */
    var permissionLauncher: ActivityResultLauncher<String>? = null

    private val trapViewModel: AddTrapViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        locationViewModel.apply {
            // Seeds only once per view model, so a recreated fragment keeps the location already
            // picked instead of resetting to the trap's stored one.
            if (currentTrap == null) {
                // Throws if the shared AddTrapViewModel found no registered trap; this screen
                // requires one.
                currentTrap = trapViewModel.currentTrap()!!
                // A trap without a location leaves the candidate null. Otherwise its location is
                // wrapped in a CandidateLocation as the starting pick.
                mutableLocation.value = currentTrap!!.locationOrNull?.let { CandidateLocation(it) }
            }
        }

        // A new client is requested on every onCreate, including after recreation.
        locationSource = permissionsProvider.locationClient(requireContext())

        // On grant, the fetch runs in the view model's scope, so it carries on if the fragment is
        // destroyed mid-fetch. A denial does nothing.
        permissionLauncher = registerForActivityResult(RequestPermission()) { granted -> if (granted) locationViewModel.viewModelScope.launch { locationViewModel.fetchLocation() } }

        // Keyed by EditTrapCoordsFragment.TAG, its simple class name. A result reaches this
        // handler only if it is posted under that same key.
        setFragmentResultListener(EditTrapCoordsFragment.TAG, FragmentResultHandler(this, 3))
        locationViewModel.status.observe(this, StateRenderer(this, 14))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EditTrapLocationBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner

            // Compass and scale bar are both turned off before the style loads.
            mapView.compass.enabled = false
            mapView.scalebar.enabled = false
            val mapboxMap = mapView.getMapboxMap()
            // The style URI is the trap_location_style_uri resource, formatted with the Mapbox
            // username and style id resources as arguments. The load callback is given
            // savedInstanceState, the map and this fragment.
            mapboxMap.loadStyleUri(
                /* styleUri = */ resources.getString(
                    R.string.trap_location_style_uri,
                    getString(R.string.mapbox_username),
                    getString(R.string.mapbox_style_id),
                ),
                /* callback = */ MapStyleLoadedListener(savedInstanceState, mapboxMap, this@EditNewTrapLocationFragment),
            )
            viewModel = locationViewModel
            // Observed per view, because BindingRenderer holds this binding. The status observer
            // in onCreate outlives views.
            locationViewModel.result.observe(
                viewLifecycleOwner,
                BindingRenderer(13, this@EditNewTrapLocationFragment, this)
            )
            // The floating button's action is a LocationScreenAction built on this fragment.
            fabClickListener = LocationScreenAction(this@EditNewTrapLocationFragment, 1)
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }

    companion object {
        const val DEFAULT_ARG = 0

        private val TAG = EditNewTrapLocationFragment::class.simpleName
    }
}
