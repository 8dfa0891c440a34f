package core

import android.content.Context
import android.widget.Toast

/**
 * Short messages to the user that need no view to anchor them (a toast).
 */
object Messages {

    /** Shows the string resource [messageRes] as a short toast. */
    @JvmStatic
    fun show(context: Context, messageRes: Int) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
    }
}
