package map

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.location.ScanResult
import app.location.ScanState
import nz.torneren.R
import notification.Notifier
import nz.torneren.ui.edittrap.EditTrapLocationFragment

/**
 * Shows the end of a device-location search on the trap location map: a search that failed says
 * once that the location could not be found over the screen's [binding] (a timed-out search shows nothing;
 * progress and the found location are bound by the layout). [kind] 14 is EditTrapLocationFragment.
 */
class EditTrapMapState(
    private val kind: Int,
    private val fragment: Fragment,
    private val binding: ViewDataBinding,
) : (ScanState) -> Unit {

    /** The state the screen's new view is handed at once: an error in it was told already. */
    private val held = (fragment as? EditTrapLocationFragment)?.viewModel?.state?.value

    override fun invoke(state: ScanState) {
        when (kind) {
            14 -> if (state is ScanResult.Error && state !== held) {
                Notifier().notify(fragment, fragment.getString(R.string.location_unavailable), binding.root)
            }
            else -> throw IllegalStateException("No location-search map of kind $kind")
        }
    }
}
