/*
 * Singleton no-argument function that yields one fixed string on each call.
 */
package subscriptions

object CarrierDefaultSupplier : () -> String {
    override fun invoke() = ""
}
