package app.ui.content

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of the firmware screens' back buttons ([app.firmware.BackButtonContent]). */
object ScreenContentUtils {
    /** The back arrow the icon-only back buttons draw. */
    @Suppress("DEPRECATION")
    fun backIcon(): ImageVector = Icons.Filled.ArrowBack
}
