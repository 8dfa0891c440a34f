package app.addtrap

import app.analytics.TrapActivityEvent

/**
 * Sends an add-trap activity event to the analytics; launched by [AddTrapViewModel2.handleEvent].
 */
suspend fun AddTrapViewModel2.handleEventCoroutine(event: TrapActivityEvent) {
    analyticsHelper.trackEvent(event)
}
