/*
 * Suspends while the view model's repository runs sync2.
 */
package app.firmware

internal suspend inline fun awaitState(traps: TrapsViewModel) {
    traps.repository.sync2()
}
