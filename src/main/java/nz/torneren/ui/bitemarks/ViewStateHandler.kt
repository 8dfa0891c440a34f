package nz.torneren.ui.bitemarks

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.databinding.OnboardingPagerBinding
import app.databinding.ProgressActionBinding
import nz.torneren.R
import nz.torneren.ui.util.model.SaveState

/**
 * Observes a bite-marks screen's action state for as long as its view lives: a failed action is
 * told to the user over the screen's [binding]; a failure the screen's new view is handed at once
 * (after Back to it) was told already. [kind] is the screen: 26 identify bite marks, 27 no bite marks.
 */
class ViewStateHandler(
    private val kind: Int,
    private val fragment: Fragment,
    private val binding: ViewDataBinding,
) : Observer<Any?> {

    private val held = (binding as? OnboardingPagerBinding)?.viewModel?.stateLiveData?.value
        ?: (binding as? ProgressActionBinding)?.viewModel?.stateLiveData?.value

    override fun onChanged(value: Any?) {
        if (value !is SaveState.Failure || value === held) return
        when (kind) {
            26 -> (fragment as IdentifyBiteMarksFragment).navigator.notify(
                fragment, fragment.getString(R.string.identify_bite_marks_failed), binding.root
            )
            else -> (fragment as NoBiteMarksFragment).navigator.notify(
                fragment, fragment.getString(R.string.no_bite_marks_failed), binding.root
            )
        }
    }
}
