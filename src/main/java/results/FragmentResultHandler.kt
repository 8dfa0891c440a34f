package results

import android.os.Bundle
import app.di.getCandidateLocation
import nz.torneren.ui.edittrap.EditNewTrapLocationFragment

/**
 * The new trap's location screen's results, by [kind]: 3 is the typed coordinates
 * (EditNewTrapLocationFragment: they become the location shown and saved).
 */
class FragmentResultHandler(private val fragment: EditNewTrapLocationFragment, private val kind: Int) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, bundle: Bundle) {
        when (kind) {
            3 -> fragment.locationViewModel.mutableLocation.value = bundle.getCandidateLocation()
            else -> throw IllegalStateException("No location result of kind $kind")
        }
    }
}
