/*
 * Singleton no-argument function that returns one unchanging string every time it is called.
 */
package subscriptions

object DeviceOsDefaultSupplier : () -> String {
    override fun invoke() = ""
}
