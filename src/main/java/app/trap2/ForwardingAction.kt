/*
 * Calls the action once and shapes its result by code: 11 and 12 give true, 16 and 17 cast it to
 * ViewModelStoreOwner, and any other code gives Unit.
 */
package app.trap2

class ForwardingAction(
    private val action: () -> Any?,
    private val int: Int
) {
    operator fun invoke() = when (int) {
        11 -> {
            action()
            true
        }
        // Clamps a numeric result into 0..1, so for example 1.5 becomes 1.0f and -2 becomes 0.0f.
        13 -> {
            (action() as Number).toFloat().coerceIn(0f, 1f)
        }
        17 -> {
            action() as androidx.lifecycle.ViewModelStoreOwner
        }
        12 -> {
            action()
            true
        }
        16 -> {
            action() as androidx.lifecycle.ViewModelStoreOwner
        }
        14 -> {
            (action() as Number).toFloat().coerceIn(0f, 1f)
        }
        else -> {
            action()
            Unit
        }
    }
}
