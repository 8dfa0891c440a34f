package notification

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject

/**
 * Shows a screen's event message to the user as a snackbar anchored to a view of that screen.
 */
class Notifier @Inject constructor() {

    private companion object {
        /** The message last shown by any notifier, kept until it is dismissed: one waiting behind another is held only weakly by the snackbars' queue. */
        var shown: Snackbar? = null
    }

    /**
     * Shows [text] over [view] of the [client] screen. Nothing is shown when there is no message
     * or the screen is no longer attached to its activity.
     */
    fun notify(client: Fragment, text: CharSequence?, view: View) {
        if (text.isNullOrEmpty() || !client.isAdded) return
        shown = Snackbar.make(view, text, Snackbar.LENGTH_LONG).addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(snackbar: Snackbar, event: Int) { if (shown === snackbar) shown = null }
        }).apply { show() }
    }
}
