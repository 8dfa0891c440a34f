package nz.torneren.ui.bitemarks

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import nz.torneren.R
import nz.torneren.ui.util.model.SaveState

/**
 * Observes a bite-marks screen's action state for as long as its view lives: a failed action is
 * told to the user over the screen's [binding]. [kind] is the screen: 26 identify bite marks,
 * 27 no bite marks.
 */
class ViewStateHandler(
    private val kind: Int,
    private val fragment: Fragment,
    private val binding: ViewDataBinding,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        if (value !is SaveState.Failure) return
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
