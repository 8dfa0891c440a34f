/*
 * Opens the URL held in urlHolder's first element with an ACTION_VIEW intent, and reports the
 * second element through onEvent just before starting the activity.
 */
package app.about

import android.content.Context
import android.content.Intent
import android.net.Uri

class OpenUrlAction(
    private val onEvent: (Any?) -> Unit,
    private val urlHolder: Pair<String, Any?>,
    private val context: Context
) : () -> Unit {
    override operator fun invoke() {
        val browserIntent = Intent(Intent.ACTION_VIEW)
        browserIntent.data = Uri.parse(urlHolder.first)
        onEvent(urlHolder.second)
        context.startActivity(browserIntent)
    }
}
