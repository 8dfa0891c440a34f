/*
 * Suspends until the view model's trapsRepository finishes fetchData, returning its result.
 */
package app.firmware

suspend fun fetchDataCoroutine(vm: TrapsViewModel) =
    vm.trapsRepository.fetchData()
