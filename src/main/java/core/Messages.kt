package core

import android.content.Context
import app.di.openUrl

/**
 * Pages shown to the user from a screen with no handler of its own: the add-trap scan's help button
 * shows the help page that the group choice's "About groups" opens (the same resource).
 */
object Messages {

    /** Shows the web page whose address is the string resource [messageRes]. */
    @JvmStatic
    fun show(context: Context, messageRes: Int) {
        context.openUrl(messageRes)
    }
}
