package overview

import android.Manifest
import android.location.Location
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.crash.CrashReporter
import Lc.LocationTask
import app.location.LocationProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import nz.torneren.R
import timber.log.Timber

/**
 * The user's own location on the map: asks for the location permission when the overlay is
 * tapped, and once it is granted finds a fix through the fused location provider. Status and
 * error texts are string resources the screen resolves. ObjectFactory case 29 builds it.
 */
class LocationViewModel(
    private val locationProvider: LocationProvider,
    private val crashReporter: CrashReporter,
) : ViewModel() {

    private val _permissionGranted = MutableLiveData(false)

    /** Whether the location permission is granted; the overlay shows while it is not. */
    val permissionGranted: LiveData<Boolean> = _permissionGranted

    private val _location = MutableLiveData<Location>()

    /** The last fix found. */
    val location: LiveData<Location> = _location

    private val _statusText = MutableLiveData<Int>(R.string.location_permission_needed)

    /** What the status bar says about the location search. */
    val statusText: LiveData<Int> = _statusText

    /** True while a search for a fix runs. */
    val isLoading: LiveData<Boolean> = statusText.map { it == R.string.location_searching }

    private val _errorMessage = object : MutableLiveData<Int>() {
        /** The failure a view is handed at once when it starts observing was told to an earlier view. */
        override fun observe(owner: LifecycleOwner, observer: Observer<in Int>) {
            var held = value != null
            super.observe(owner) { if (held) held = false else observer.onChanged(it) }
        }
    }

    /** Shown once when the search for a fix fails: a view made anew is not told the last failure again. */
    val errorMessage: LiveData<Int> = _errorMessage

    private var search: Job? = null

    /** Asks the system for the fine location permission; the answer comes to [hasLocationPermissions]. */
    fun checkLocationPermissions(launcher: ActivityResultLauncher<String>) {
        launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /** Takes the permission answer; a grant starts a search for a fix. */
    fun hasLocationPermissions(granted: Boolean) {
        _permissionGranted.value = granted
        if (!granted) {
            search?.cancel()
            _statusText.value = R.string.location_permission_needed
            return
        }
        if (search?.isActive == true) return
        search = viewModelScope.launch(block = LocationTask(this, null))
    }

    /** Searches for a fix (LocationTask runs it): the status says searching until it ends. */
    suspend fun findLocation() {
        _statusText.value = R.string.location_searching
        try {
            _location.value = locationProvider.awaitLocation(LocationProvider.REQUEST)
            _statusText.value = R.string.location_found
        } catch (e: CancellationException) {
            // A timed-out search counts as not found; the scope's own cancellation ends here.
            if (e !is TimeoutCancellationException) throw e
            fail(e)
        } catch (e: Exception) {
            crashReporter.report(e)
            fail(e)
        }
    }

    private fun fail(e: Exception) {
        Timber.w(e, "No location fix")
        _statusText.value = R.string.location_unavailable
        showError(R.string.location_unavailable)
    }

    private fun showError(@StringRes message: Int) {
        _errorMessage.value = message
    }
}
