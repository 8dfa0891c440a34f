package results

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.di.getCandidateLocation
import app.location.EditTrapViewModel
import nz.torneren.ui.edittrap.EditTrapLocationFragment

/**
 * The trap edit screens' location results, by [kind]: 4 is the location the map picked
 * (EditTrapFragment: it becomes the location the form saves); 5 the typed coordinates
 * (EditTrapLocationFragment: they become the map's candidate).
 */
class FragmentListener(private val fragment: Fragment, private val kind: Int) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, bundle: Bundle) {
        when (kind) {
            4 -> {
                // The form's own view model: one per fragment.
                val viewModel: EditTrapViewModel by fragment.viewModels()
                viewModel.mutableSaveResult.value = bundle.getCandidateLocation()
            }
            5 -> (fragment as EditTrapLocationFragment).viewModel.mutableCandidate.value = bundle.getCandidateLocation()
            else -> throw IllegalStateException("No location result of kind $kind")
        }
    }
}
