package nz.torneren.ui.edittrap

import android.Manifest
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.di.finishIfInvalidSession
import app.location.CandidateLocation
import app.location.CoordinatesFormViewModel
import app.location.fetchLocation
import callbacks.ViewState
import kotlinx.coroutines.launch

/**
 * The location screens' buttons, by [kind]: 1 is the new trap's "my location" button
 * (EditNewTrapLocationFragment: fetches the device location, or asks for the permission first);
 * 10 the coordinates screen's submit (EditTrapCoordsFragment: hands the typed location back under
 * its TAG and goes back).
 */
class LocationScreenAction(private val fragment: Fragment, private val kind: Int) : ViewState {

    override fun run() {
        when (kind) {
            1 -> newTrapLocation(fragment as EditNewTrapLocationFragment)
            10 -> submitCoordinates()
            else -> throw IllegalStateException("No location button of kind $kind")
        }
    }

    private fun newTrapLocation(fragment: EditNewTrapLocationFragment) {
        val viewModel = fragment.locationViewModel
        if (fragment.locationSource!!.allGranted()) {
            viewModel.viewModelScope.launch { viewModel.fetchLocation() }
        } else {
            // The launcher's result fetches the location once the permission is granted.
            fragment.permissionLauncher!!.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    private fun candidateBundle(candidate: CandidateLocation?): Bundle =
        Bundle().apply { putParcelable("candidateLocation", candidate) }

    private fun submitCoordinates() {
        val viewModel: CoordinatesFormViewModel by fragment.viewModels()
        val form = viewModel.coordinatesForm
        // Both fields are required, so the submit button only runs with both filled in.
        val latitude = form.field("latitude").text()!!.toFloat()
        val longitude = form.field("longitude").text()!!.toFloat()
        fragment.setFragmentResult(EditTrapCoordsFragment.TAG, candidateBundle(CandidateLocation(longitude, latitude)))
        fragment.finishIfInvalidSession()
    }
}
