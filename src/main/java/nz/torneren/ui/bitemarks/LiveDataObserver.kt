package nz.torneren.ui.bitemarks

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import nz.torneren.ui.util.model.SaveState

/**
 * Observes a bite-marks screen's action state for the fragment's whole life: once the action has
 * succeeded the bite-marks flow is done and its host activity closes. [kind] is the screen: 12
 * identify bite marks, 13 no bite marks; [liveData] is the observed state.
 */
class LiveDataObserver(
    private val liveData: LiveData<*>,
    private val fragment: Fragment,
    private val kind: Int,
) : androidx.lifecycle.Observer<Any?> {

    override fun onChanged(value: Any?) {
        if (value == SaveState.Success) {
            fragment.activity?.finish()
        }
    }
}
