package insets

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import app.di.DeviceState
import di.WindowInsetsHelper

/**
 * What a view's window-insets block sees: the view and the insets of the types its caller asked
 * for together with the display cutout.
 */
class AppliedInsets(val view: View, val insets: Insets) {

    /**
     * Sets the margins of the sides given (in dp) to that many dp beyond the system bars and
     * display cutout on that side; sides not given keep their margins.
     */
    fun updateMarginWithStatusBarAndDisplayCutout(
        left: Int? = null,
        top: Int? = null,
        right: Int? = null,
        bottom: Int? = null,
    ) {
        val density = view.resources.displayMetrics.density
        fun px(dp: Int) = (dp * density).toInt()
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            if (left != null) leftMargin = insets.left + px(left)
            if (top != null) topMargin = insets.top + px(top)
            if (right != null) rightMargin = insets.right + px(right)
            if (bottom != null) bottomMargin = insets.bottom + px(bottom)
        }
    }
}

/**
 * Runs [block] each time window insets reach this view, with the insets of the [typeMask] types
 * (a WindowInsetsCompat.Type mask; 7 is status bars, navigation bars and caption bar) and the
 * display cutout.
 */
fun View.applyWindowInsets(typeMask: Int, block: AppliedInsets.() -> Unit) {
    WindowInsetsHelper.applyWindowInsets(
        this,
        typeMask or WindowInsetsCompat.Type.displayCutout(),
        DeviceState { view, insets -> AppliedInsets(view, insets).block() },
    )
}
