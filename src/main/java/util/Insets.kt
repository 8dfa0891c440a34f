package util

import android.view.View
import androidx.core.graphics.Insets
import app.di.DeviceState
import di.WindowInsetsHelper

/**
 * Hands this view's window insets of the [typeMask] types (a WindowInsetsCompat.Type mask; 7 is
 * status bars, navigation bars and caption bar) to [block] each time they are dispatched, so a
 * screen can pad the part of its layout that sits under the system bars.
 */
fun View.onApprove(typeMask: Int, block: (Insets) -> Unit) {
    WindowInsetsHelper.applyWindowInsets(this, typeMask, DeviceState { _, insets -> block(insets) })
}
