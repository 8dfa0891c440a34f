package render

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.location.ScanResult
import app.location.ScanState
import nz.torneren.R
import notification.Notifier

/**
 * Shows the end of a device-location search over a screen's [binding]: a search that failed says
 * the location could not be found (a search that timed out is not a failure and shows nothing;
 * the progress and the found location are bound by the layout). [kind] 13 is the new trap's
 * location screen (EditNewTrapLocationFragment).
 */
class BindingRenderer(
    private val kind: Int,
    private val fragment: Fragment,
    private val binding: ViewDataBinding,
) : Observer<ScanState> {

    override fun onChanged(value: ScanState) {
        when (kind) {
            13 -> if (value is ScanResult.Error) {
                Notifier().notify(fragment, fragment.getString(R.string.location_unavailable), binding.root)
            }
            else -> throw IllegalStateException("No location-search screen of kind $kind")
        }
    }
}
