package app.di

import androidx.lifecycle.ViewModel
import app.delegate.PropertyDelegate
import nz.torneren.AddTrapActivity

class ActivationViewModel : ViewModel() {
    /**
     * Starts from the activity's initial value, so the screen opens in its default state.
     */
    val argsHolder = U1.h_2(AddTrapActivity.INITIAL_VALUE)
    val stateHolder = U1.h_2(1)
    val flow: ActivationFlow? by PropertyDelegate(this, 2)
}
