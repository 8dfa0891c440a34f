package util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * An event a view model sends its screen: [message] is shown to the user (nothing when null), and
 * [done] says the screen's task succeeded, which the screen acts on once.
 */
interface OneShotEvent {
    val message: String?
    val done: Boolean
}

/**
 * Calls [block] once for each event with done set that this LiveData emits after the call. The
 * event it already holds is skipped, so a screen created again (rotation, back stack) does not act
 * on an old success a second time.
 */
fun <T : OneShotEvent> LiveData<T>.oneShot(owner: LifecycleOwner, block: (T) -> Unit) {
    var skip = isInitialized
    observe(owner) { event ->
        if (skip) {
            skip = false
        } else if (event != null && event.done) {
            block(event)
        }
    }
}
