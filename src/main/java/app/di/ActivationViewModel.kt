package app.di

import androidx.lifecycle.ViewModel
import androidx.databinding.ObservableField
import nz.torneren.AddTrapActivity

class ActivationViewModel : ViewModel() {
    /**
     * Starts from the activity's initial value, so the screen opens in its default state.
     */
    val maxFlowSize = ObservableField(AddTrapActivity.MAX_STEP_COUNT)
    val stepProgress = ObservableField(1)
    /** The flow the activity walks: its default flow until one is selected (AddTrapActivity.selectFlow). */
    var flowProperty: ActivationFlow? = AddTrapActivity.DEFAULT_FLOW
}
