package app.di

import android.view.View
import androidx.core.graphics.Insets

/**
 * Receives the window insets of a view, already narrowed to the inset types the caller of
 * applyWindowInsets asked for (7 is status bars, navigation bars and caption bar), so the view can
 * pad itself by them.
 */
fun interface DeviceState {
    fun onApplyWindowInsets(view: View, insets: Insets)
}
