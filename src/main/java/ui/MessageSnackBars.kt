package ui

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Shows the queued messages one at a time as Material3 snackbars above the tab bar. A message
 * bound to a tab waits until [currentTab] is that tab; each message leaves the queue once its
 * snackbar is dismissed.
 */
@Composable
fun MessageSnackBars(messagesToShow: SnapshotStateList<HomeMessage>, currentTab: MutableState<TabBarItem>) {
    val hostState = remember { SnackbarHostState() }
    val tab = currentTab.value
    val next = messagesToShow.firstOrNull { it.tab == null || it.tab == tab }
    LaunchedEffect(next) {
        if (next != null) {
            hostState.showSnackbar(next.text)
            messagesToShow.remove(next)
        }
    }
    SnackbarHost(hostState)
}
