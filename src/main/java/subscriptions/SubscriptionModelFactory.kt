/*
 * Builds a fresh SubscriptionModel per call; SubscriptionStore passes it as its model factory.
 */
package subscriptions

object SubscriptionModelFactory : () -> SubscriptionModel {

    override fun invoke() = SubscriptionModel()
}
