package di

import android.view.View
import androidx.core.view.ViewCompat
import app.di.DeviceState
import app.ui.insets.ApplyWindowInsets

/**
 * Gives an activity's root view the window insets: [applyWindowInsets] listens for the insets of
 * the types in its mask (a WindowInsetsCompat.Type mask; 15 is status bars, navigation bars,
 * caption bar and keyboard) and hands them to a [DeviceState].
 */
object WindowInsetsHelper {

    /** Pads the view by the whole of the insets it is given, on every side. */
    @JvmField
    val defaults = DeviceState { view, insets ->
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }

    fun applyWindowInsets(view: View, typeMask: Int, deviceState: DeviceState) {
        ViewCompat.setOnApplyWindowInsetsListener(view, ApplyWindowInsets(typeMask, deviceState, view))
    }
}

/**
 * Pads this view by the system bars, caption bar and keyboard insets (mask 15), as the container
 * activities do with their roots.
 */
fun View.applyWindowInsets() {
    WindowInsetsHelper.applyWindowInsets(this, 15, WindowInsetsHelper.defaults)
}
