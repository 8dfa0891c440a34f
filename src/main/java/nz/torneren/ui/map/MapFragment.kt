/*
 * Map screen that draws a heatmap source filled by MapViewModel and shows location status and
 * errors from LocationViewModel. Both permission launchers are registered in onCreate, before the
 * fragment starts. The overlay click uses the single-permission launcher, and the location button
 * uses the multiple-permission one. One GeoJSON source is created with the view, refilled whenever
 * the bounds emit, and handed to MapStyleLoadedListener once the style URI has loaded. onResume
 * and onPause switch the status bar icon appearance, and both rely on the binding created in
 * onCreateView.
 */
package nz.torneren.ui.map

import app.analytics.MapScreenEvent
import app.analytics.UserAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.core.view.WindowInsetsControllerCompat
import app.account.InjectableFragment
import androidx.fragment.app.viewModels
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.MapHostBinding
import insets.applyWindowInsets
import javax.inject.Inject
import check.LocationCheck as LocationPermission
import overview.LocationViewModel
import map.MapViewModel
import notification.Notifier
import nz.torneren.R
import permissions.PermissionsProvider
import app.region.Region
import app.location.MapStyleLoadedListener

@AndroidEntryPoint
class MapFragment : InjectableFragment(8) {
  private val mapViewModel: MapViewModel by viewModels()

  private val locationViewModel: LocationViewModel by viewModels()

  @Inject
  lateinit var analytics: UserAnalytics

  @Inject
  lateinit var permissionsProvider: PermissionsProvider

  @Inject
  lateinit var notifier: Notifier

  @Inject
  lateinit var mapSettings: Region

  /**
   * Assigned in onCreate from the provider for this context. Reading it, or permissions, before
   * then throws because the property is lateinit.
   */
  lateinit var locationPermission: LocationPermission

  private lateinit var permissionLauncher: ActivityResultLauncher<String>

  /** What the location button (MapControlsBinding) asks for when the permissions are missing. */
  lateinit var permissionsLauncher: ActivityResultLauncher<Array<String>>

  /** The location permissions, as the location button checks them. */
  val permissions: LocationPermission
    get() = locationPermission

  /** The location view model, as the location button hands it to its search. */
  val viewModel: LocationViewModel
    get() = locationViewModel

  private var binding: MapHostBinding? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    locationPermission = permissionsProvider.locationCheck(requireContext())

    permissionLauncher =
        registerForActivityResult(RequestPermission()) {
          // The single-permission result is a plain granted flag, so it is passed straight to the
          // view model.
          locationViewModel.hasLocationPermissions(it)
        }
    permissionsLauncher =
        registerForActivityResult(RequestMultiplePermissions()) {
          // The result map is merged into the check first, so the view model receives the combined
          // verdict from isGranted and not any single entry.
          locationPermission.update(it)
          locationViewModel.hasLocationPermissions(locationPermission.isGranted())
        }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    if (savedInstanceState == null) {
      analytics.trackEvent(MapScreenEvent)
    }
    with(MapHostBinding.inflate(inflater, container, false)) {
      this@MapFragment.binding = this
      lifecycleOwner = viewLifecycleOwner
      locationModel = locationViewModel
      // The bounds observer and the style callback both use this one source instance.
      val geoJsonSource = geoJsonSource("heatmap-data-source")
      mapViewModel.bounds.observe(viewLifecycleOwner) {
        geoJsonSource.featureCollection(FeatureCollection.fromFeatures(it))
      }

      locationViewModel.statusText.observe(viewLifecycleOwner) { status ->
        statusBar.setStatusText(status)
      }

      viewMap.applyWindowInsets(7) {
        updateMarginWithStatusBarAndDisplayCutout(bottom = 16)
      }

      // The style URL comes from formatting the base URL and the light style name into the
      // mapbox_style_url template.
      val style = resources.getString(
          R.string.mapbox_style_url,
          getString(R.string.style_base_url),
          getString(R.string.mapbox_style_light))

      viewMap.getMapboxMap().loadStyleUri(style) { loadedStyle ->
        // Add the heatmap source once the style has loaded
        MapStyleLoadedListener(viewMap.getMapboxMap(), geoJsonSource, this@MapFragment).onStyleLoaded(loadedStyle)
        // Style-change listeners are triggered only after the style has loaded and the heatmap
        // listener has run.
        mapViewModel.triggerMapStyleChangeListeners(true)
      }

      locationViewModel.errorMessage.observe(viewLifecycleOwner) {
        notifier.notify(client = this@MapFragment, text = getString(it), view = root)
      }
      overlayView =
          View.OnClickListener {
            // The overlay asks for one permission through permissionLauncher, and its result is
            // handled by the callback registered in onCreate.
            locationViewModel.checkLocationPermissions(
                permissionLauncher)
          }
      return root
    }
  }

  override fun onDestroyView() {
    binding?.unbind()
    binding = null
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    // onResume runs only while the view exists after onCreateView, so binding is set when this
    // line reads it.
    WindowInsetsControllerCompat(
        requireActivity().window,
        binding!!.root
    ).isAppearanceLightStatusBars = true
  }

  override fun onPause() {
    super.onPause()
    // Status bar icons return to their non-light appearance when the map leaves the foreground.
    WindowInsetsControllerCompat(
        requireActivity().window,
        binding!!.root
    ).isAppearanceLightStatusBars = false
  }
}
