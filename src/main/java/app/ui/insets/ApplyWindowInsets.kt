package app.ui.insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.di.DeviceState

/**
 * The window insets listener that applyWindowInsets sets on [view]: each time insets are
 * dispatched it takes the insets of the [typeMask] types (a WindowInsetsCompat.Type mask) and hands
 * them with the view to [deviceState]. The insets are returned unchanged, so children still see
 * them.
 */
class ApplyWindowInsets(
    private val typeMask: Int,
    private val deviceState: DeviceState,
    private val view: View,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        deviceState.onApplyWindowInsets(view, insets.getInsets(typeMask))
        return insets
    }
}
