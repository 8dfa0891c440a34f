package nz.torneren.ui.deleteaccount

import android.view.View
import androidx.core.graphics.Insets
import app.di.DeviceState

/**
 * Pads a delete-account screen's [header] by the system bars above and beside it, so its title
 * clears the status bar; the bottom padding stays 0, the buttons below keep their place.
 */
class HeaderInsets(private val header: View) : DeviceState {

    override fun onApplyWindowInsets(view: View, insets: Insets) {
        header.setPadding(insets.left, insets.top, insets.right, 0)
    }
}
