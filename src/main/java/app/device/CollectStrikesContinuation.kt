/*
 * Suspends while collecting the store's queue, dispatching each event in the order it arrives.
 */
package app.device

internal suspend fun DeviceLogStore.collectStrikes() {
    queue.collect { event -> event.dispatch() }
}
