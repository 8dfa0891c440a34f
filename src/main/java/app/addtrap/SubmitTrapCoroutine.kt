package app.addtrap

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Waits for a strike event from the device, reports it as a successful trap submission,
 * and records the strike combined with the trap reference.
 */
suspend fun AddTrapViewModel2.submitTrapCoroutine() {
        // This suspends until the device reports a result. It throws if no session was set, and
        // submitTrap only launches this when one exists.
        session.value!!.awaitResult().fold(
            onSuccess = { strike ->
                status.value = SubmitStatus.Successful
                val currentTrap = trap!!
                viewModelScope.launch {
                    // The strike is recorded in its own coroutine, so Successful is shown without
                    // waiting for the write.
                    CreateStrikeCoroutine(this@submitTrapCoroutine, currentTrap, strike)(this)
                }
            },
            onFailure = { status.value = SubmitStatus.Failed },
        )
    }
