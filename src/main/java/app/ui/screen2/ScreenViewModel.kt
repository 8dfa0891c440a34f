package app.ui.screen2

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.ui.mode.ScreenMode

/** The view model of the screen that app.ui.screen2's dismissAction resets: it holds the screen's mode. */
class ScreenViewModel : ViewModel() {
    val screenMode: ObservableField<ScreenMode> = ObservableField(ScreenMode.Default)
}
