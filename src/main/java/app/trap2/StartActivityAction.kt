/*
 * Starts the stored intent from the stored context when invoked. Every kind value makes the same
 * startActivity call, so kind does not change the result.
 */
package app.trap2

import android.content.Context
import android.content.Intent

class StartActivityAction(private val context: Context, private val intent: Intent, private val kind: Int) : Function0<Unit> {
    public override operator fun invoke() {
        when (kind) {
            0 -> context.startActivity(intent)
            1 -> context.startActivity(intent)
            2 -> context.startActivity(intent)
            else -> context.startActivity(intent)
        }
    }
}
