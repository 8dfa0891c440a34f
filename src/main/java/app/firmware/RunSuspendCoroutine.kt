/*
 * Suspends the caller until the view model's repository suspendFunc completes.
 */
package app.firmware

suspend fun runSuspendCoroutine(vm: TrapsViewModel) {
    vm.repository.suspendFunc()
}
