package state

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * What an activity keeps across configuration changes for the saved state of its view models:
 * the creation extras (intent extras and saved-state registry) of the activity instance that is
 * alive. It is invalid while it holds none, so a newly created activity hands it its own, and a
 * destroyed one takes them back.
 */
class ActivityComponent {

    @Volatile
    var extras: CreationExtras? = null

    fun isInvalid(): Boolean = extras == null
}
