/*
 * Builds the latitude and longitude form from the candidate location kept in saved state, so the
 * fields start at the last chosen point.
 */
package app.location

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.sensor.adapter.ValidationRules
import dagger.hilt.android.lifecycle.HiltViewModel
import java.math.BigDecimal
import javax.inject.Inject

@HiltViewModel
class CoordinatesFormViewModel @Inject constructor(objectAdapter: ValidationRules, savedStateHandle: SavedStateHandle) :
    ViewModel() {
    val coordinatesForm = run {
        val candidateLocation: CandidateLocation? = savedStateHandle.get("candidateLocation")
        // With no saved candidate both values are null and the fields start empty;
        // BigDecimal.valueOf keeps the double's shortest decimal form, so 12.5 stays 12.5.
        val latitude = candidateLocation?.let { BigDecimal.valueOf(it.latitude.toDouble()) }
        val longitude = candidateLocation?.let { BigDecimal.valueOf(it.longitude.toDouble()) }

        ValidationRules.createForm(
                objectAdapter.field("latitude", latitude, "required", "latitude"),
                objectAdapter.field("longitude", longitude, "required", "longitude"),
        )
    }
}
