/*
 * Provides a shared zero-argument callback whose invoke does nothing.
 */
package app.content

object NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
