/*
 * Wraps a Material 3 TopAppBar for a trap screen. It has a blank title, a back button that calls
 * onNavigate, and an actions slot filled by a new TopBarContent on each composition.
 */
package app.trap2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.navigation.BackButton
import app.traps2.ConnectedTrap

class TopBarLayout(
    private val onNavigate: () -> Unit,
    private val item: ConnectedTrap,
    private val onAction: () -> Unit,
    private val menuState: MutableState<Boolean>,
    private val onSettings: () -> Unit,
    private val isLoading: Boolean,
    private val dialogState: MutableState<Boolean>,
    private val queryState: MutableState<Boolean>,
    private val sheetState: MutableState<Boolean>
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content() {
        // Parameters are renamed in passing. isLoading arrives in DropdownMenuContent as the flag
        // that shows the delete item. dialogState, queryState and sheetState become the flags
        // raised by the edit, delete and share items.
        TopAppBar(
            title = { FixedContentFactory.EmptyTitle() },
            navigationIcon = { BackButton(onClick = onNavigate) },
            actions = {
                TopBarContent(
                    item = item,
                    onBack = onAction,
                    menuExpanded = menuState,
                    onMore = onSettings,
                    enabled = isLoading,
                    showSearch = dialogState,
                    showMenu = queryState,
                    showAbout = sheetState
                ).Content()
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = u0.t_2.h)
        )
    }
}
