/*
 * Singleton no-argument function that returns the same constant string on every call.
 */
package subscriptions

object AppVersionDefaultSupplier : () -> String {

    override fun invoke() = ""
}
