package app.firmware

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Shows the refresh indicator, starts both loads, and hides it after five seconds.
 */
suspend fun CoroutineScope.resetStateCoroutine(vm: TrapsViewModel) {
    vm._uiState.update {
        it.copy(
            isRefreshing = true
        )
    }

    // The child loads run concurrently with the delay, so the banner is hidden on time even if
    // they have not finished.
    launch {
        fetchDataCoroutine(vm)
    }
    // This coroutine uses the I/O dispatcher
    launch {
        withIoContextCoroutine(vm)
    }
    // The delay is in milliseconds, so the banner stays visible for 5000 ms.
    delay(5000)

    vm._uiState.update {
        it.copy(
            isRefreshing = false
        )
    }
}
