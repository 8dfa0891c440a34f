/*
 * Stores subscription models under the name "subscriptions" with Preferences; a "HYDRATE"
 * replacement first copies sdk, deviceOS, carrier, appVersion and status from the stored model
 * onto the first incoming PUSH subscription with the same id.
 */
package subscriptions

import com.onesignal.common.modeling.SimpleModelStore
import preferences.Preferences

class SubscriptionStore(
    prefs: Preferences,
) : SimpleModelStore<SubscriptionModel>(
    SubscriptionModelFactory,
    "subscriptions",
    prefs
) {

    override fun replaceAll(models: List<SubscriptionModel>, tag: String) {
        if (tag != "HYDRATE") {
            super.replaceAll(models, tag)
            return
        }

        synchronized(models) {
            val pushSub = models.firstOrNull { it.type == ChangesDaoImpl.PUSH }
            if (pushSub != null) {
                // With no stored model of that id, the incoming values stand unchanged.
                val existingSub = get(pushSub.id)
                if (existingSub != null) {
                    pushSub.sdk = existingSub.sdk
                    pushSub.deviceOS = existingSub.deviceOS
                    pushSub.carrier = existingSub.carrier
                    pushSub.appVersion = existingSub.appVersion
                    pushSub.status = existingSub.status
                }
            }
            super.replaceAll(models, tag)
        }
    }
}
