package notification

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject

/**
 * Shows a screen's event message to the user as a snackbar anchored to a view of that screen.
 */
class Notifier @Inject constructor() {

    /**
     * Shows [text] over [view] of the [client] screen. Nothing is shown when there is no message
     * or the screen is no longer attached to its activity.
     */
    fun notify(client: Fragment, text: CharSequence?, view: View) {
        if (text.isNullOrEmpty() || !client.isAdded) return
        Snackbar.make(view, text, Snackbar.LENGTH_LONG).show()
    }
}
