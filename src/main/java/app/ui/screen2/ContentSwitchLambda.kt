/*
 * Chooses what the animated box shows for a boolean target: with no groups, an inactive picker
 * without items; with false, the group picker; with true, the entries of selectedGroup. Confirming
 * in the picker copies the group at selectedIndex into selectedGroup and sets showEntries, and the
 * back action of the entry list clears it again. Every close path runs dismissAction.
 */
package app.ui.screen2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.data.Group
import app.ui.entries.EntryList
import app.ui.groups.GroupPicker

/**
 * Content of the animated box: an empty picker, the entries of the selected group,
 * or the list of groups.
 */
internal fun contentSwitchLambda(
    enabled: Boolean,
    groups: MutableState<List<Group>>,
    onDismiss: () -> Unit,
    viewModel: ScreenViewModel,
    selectedGroup: MutableState<Group?>,
    busy: MutableState<Boolean>,
    title: String,
    showEntries: MutableState<Boolean>,
    selectedIndex: MutableIntState,
): @Composable AnimatedContentScope.(Boolean) -> Unit = { showingEntries ->
    if (groups.value.isEmpty()) {
        GroupPicker(
            false,
            false,
            items = emptyList(),
            onClose = dismissAction(onDismiss, viewModel),
            onConfirm = dismissAction(onDismiss, viewModel),
        )
    } else {
        // Branching on the passed target rather than on showEntries lets the outgoing and incoming
        // content each keep their own branch while the transition runs.
        if (showingEntries) {
            val group = selectedGroup.value
            if (group != null) {
                val names = group.entries.map { it.name }
                // Picking an entry hands the captured group, the title and the clicked position to
                // the view model; going back leaves selectedGroup set.
                EntryList(
                    enabled,
                    busy.value,
                    names,
                    dismissAction(onDismiss, viewModel),
                    { index: Int -> viewModel.selectEntry(group, title, index) },
                    remember { { showEntries.value = false } },
                )
            }
        } else {
            val names = groups.value.map { it.name }
            val currentIndex = selectedIndex.intValue
            GroupPicker(
                enabled,
                busy.value,
                currentIndex,
                names,
                dismissAction(onDismiss, viewModel),
                remember { { index: Int -> selectedIndex.intValue = index } },
                remember(groups) {
                    {
                        selectedGroup.value = groups.value[selectedIndex.intValue]
                        // The group is stored first, so the entries branch finds it non-null.
                        showEntries.value = true
                    }
                },
            )
        }
    }
}
