/*
 * Singleton no-argument function giving back the same constant string per call.
 */
package subscriptions

object SdkDefaultSupplier : () -> String {
    override fun invoke() = ""
}
