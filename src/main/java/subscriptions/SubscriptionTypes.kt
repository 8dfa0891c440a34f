package subscriptions

/**
 * A class to obtain a [SubscriptionType] from its int value.
 */
class SubscriptionTypes private constructor() {
    /**
     * Returns null when no SubscriptionType has the given value.
     */
    companion object {
        /**
         *  @param value The int value to be resolved to a [SubscriptionType]
         *  @return The [SubscriptionType] resolved from the given int value
         */
        fun fromInt(value: Int): SubscriptionType? = SubscriptionType.values().firstOrNull { it.value == value }
    }
}
