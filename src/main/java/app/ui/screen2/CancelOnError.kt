/*
 * When invoked with a throwable or null, it calls cancel(false) on target, and both branches of
 * mode make that same call.
 */
package app.ui.screen2

class CancelOnError(
    val target: j6.c_2,
    val mode: Int
) : Function1<Throwable?, Unit> {

    override fun invoke(e: Throwable?) {
        when (mode) {
            0 -> {
                target.cancel(false)
            }

            else -> {
                target.cancel(false)
            }
        }
    }
}
