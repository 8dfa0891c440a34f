/*
 * Lays out the onboarding content as an empty state or an item list, followed by a set of modal
 * bottom sheets that each appear while their own flag is set. The list's index callbacks store the
 * tapped entry in selectedItem and raise one flag, so the matching sheet appears on the next
 * recomposition. Dismissing a sheet clears its flag. Sheets that close themselves launch
 * sheetState.hide() on the isDarkTheme scope and clear the flag only once the sheet is no longer
 * visible. The flags are independent, so more than one sheet can be composed at once.
 */
package app.firmware

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.model.ListItem
import app.screens.EmptyState
import app.screens.ItemList
import app.ui.ColumnConsts
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Nothing is returned; every effect goes through the MutableState parameters, messageSheet and the
 * callbacks. The sheets are siblings of the outer Column, so a raised flag shows its sheet whether
 * the list or the empty state is on screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OnboardingContent(
    padding: PaddingValues,
    isLandscape: Boolean,
    onDismissUpdate: () -> Unit,
    messageSheet: Ref.BooleanRef,
    permissions: List<ListItem>,
    onAllow: () -> Unit,
    isRequesting: Boolean,
    onDeny: () -> Unit,
    onSkip: () -> Unit,
    backgroundColor: ColumnConsts,
    isAtBottom: Boolean,
    onLongPress: () -> Unit,
    onPress: (Int) -> Unit,
    onItemMoved: (Int) -> Unit,
    isPressed: Boolean,
    viewModel: Set<String>,
    pendingItem: MutableState<ListItem?>,
    selectedItem: MutableState<ListItem?>,
    focusRequester: MutableState<Boolean>,
    textFieldValue: MutableState<Boolean>,
    shape: (Int) -> Unit,
    showToast: MutableState<Boolean>,
    showDropdown: MutableState<Boolean>,
    keyboardController: MutableState<Boolean>,
    onNext: (Int) -> Unit,
    isDarkTheme: CoroutineScope,
    isLocked: Boolean,
    viewModel1: String,
    displayText: (Int) -> Unit,
    hapticFeedback: Context
) {
    Column(Modifier) {
        Column(Modifier.fillMaxSize().padding(padding)) {
            // The empty state receives only onAllow, isRequesting, onDeny and onSkip, so no sheet
            // flag is raised from this path. A flag that is already true still shows its sheet.
            if (permissions.isEmpty()) {
                EmptyState(onAllow, isRequesting, onDeny, onSkip)
            } else {
                // Reading pendingItem here makes the list recompose with the new pending entry
                // whenever it changes.
                val pending = pendingItem.value
                // Each index lambda below looks up permissions[index], so ItemList must pass
                // indexes within 0 until permissions.size of the list used in this composition.
                ItemList(
                    permissions,
                    backgroundColor,
                    isAtBottom,
                    onLongPress,
                    onPress,
                    { index: Int ->
                        selectedItem.value = permissions[index]
                        // Raises the flag that composes the SelectedItemSheet block further down.
                        focusRequester.value = true
                    },
                    { index: Int ->
                        selectedItem.value = permissions[index]
                        // Raises the flag for the SelectedItemDetailsSheet block.
                        textFieldValue.value = true
                    },
                    { index: Int ->
                        shape(index)
                        // This callback and the two after it first hand the index to shape, then
                        // store the entry and raise their own flag.
                        selectedItem.value = permissions[index]
                        // Opens SelectedItemConfirmSheet.
                        showToast.value = true
                    },
                    { index: Int ->
                        shape(index)
                        selectedItem.value = permissions[index]
                        // Opens SelectedItemActionSheet.
                        showDropdown.value = true
                    },
                    { index: Int ->
                        shape(index)
                        selectedItem.value = permissions[index]
                        // Opens SelectedItemContextSheet.
                        keyboardController.value = true
                    },
                    onItemMoved,
                    onDeny,
                    onSkip,
                    isRequesting,
                    isPressed,
                    viewModel,
                    { index: Int -> pendingItem.value = permissions[index] },
                    pending
                )
            }
        }
    }
    // Only isLandscape controls this sheet. Dismissing calls onDismissUpdate, and the sheet stays
    // until the caller passes false.
    if (isLandscape) {
        // skipPartiallyExpanded = true opens the sheet fully expanded, with no half-height stop;
        // every sheet here uses it.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = onDismissUpdate,
            sheetState = sheetState,
            containerColor = Color.White,
            dragHandle = null
        ) {
            UpdateSheetContent(onDismissUpdate, onNext)
        }
    }
    if (focusRequester.value) {
        // The content and the sheet share this state
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // The sheet is given the same sheetState passed to SelectedItemSheet, so hiding through
        // the content's state moves this sheet.
        ModalBottomSheet(
            onDismissRequest = remember {
                {
                    // Dismissing clears both the flag and the selection, so a later open always
                    // starts from a fresh selectedItem.
                    focusRequester.value = false
                    selectedItem.value = null
                }
            },
            sheetState = sheetState,
            containerColor = Color.White,
            dragHandle = null
        ) {
            SelectedItemSheet(isDarkTheme, sheetState, selectedItem, focusRequester)
        }
    }
    if (textFieldValue.value) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = remember {
                {
                    textFieldValue.value = false
                    selectedItem.value = null
                }
            },
            sheetState = sheetState,
            containerColor = Color.White,
            dragHandle = null
        ) {
            SelectedItemDetailsSheet(isDarkTheme, sheetState, selectedItem, textFieldValue)
        }
    }
    if (showToast.value) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val hideSheet: () -> Unit = {
            isDarkTheme.launch { sheetState.hide() }.invokeOnCompletion {
                // Hiding is asynchronous. The flag is cleared only after the hide finishes with
                // the sheet gone, so it stays composed while it slides out. This path leaves
                // selectedItem set, unlike the dismiss request.
                if (!sheetState.isVisible) showToast.value = false
            }
        }
        ModalBottomSheet(
            onDismissRequest = remember {
                {
                    showToast.value = false
                    selectedItem.value = null
                }
            },
            sheetState = sheetState,
            containerColor = Color.White,
            dragHandle = null
        ) {
            SelectedItemConfirmSheet(isLocked, hideSheet, selectedItem)
        }
    }
    // messageSheet is a plain Ref, not Compose state, so setting it does not trigger recomposition
    // by itself; it is only read when something else recomposes. Closing the sheet bumps
    // messageSheetVersion so this content recomposes.
    val messageSheetVersion = remember { mutableStateOf(0) }
    // Reading messageSheetVersion.value subscribes this block to the counter. The counter starts
    // at 0 and is only incremented, so the comparison holds unless it overflows, and the visible
    // result still depends on messageSheet.element.
    if (messageSheetVersion.value >= 0 && messageSheet.element) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val hideSheet: () -> Unit = {
            isDarkTheme.launch { sheetState.hide() }.invokeOnCompletion {
                if (!sheetState.isVisible) {
                    messageSheet.element = false
                    messageSheetVersion.value++
                }
            }
        }
        // This dismiss lambda is rebuilt on every recomposition, unlike the remembered ones, and
        // it also clears selectedItem.
        ModalBottomSheet(
            onDismissRequest = {
                messageSheet.element = false
                selectedItem.value = null
                messageSheetVersion.value++
            },
            sheetState = sheetState,
            containerColor = Color.White,
            dragHandle = null
        ) {
            MessageSheetContent(isLocked, viewModel1, hideSheet)
        }
    }
    if (showDropdown.value) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val hideSheet: () -> Unit = {
            isDarkTheme.launch { sheetState.hide() }.invokeOnCompletion {
                if (!sheetState.isVisible) showDropdown.value = false
            }
        }
        // Dismissing here clears only showDropdown; selectedItem keeps the last entry.
        ModalBottomSheet(
            onDismissRequest = remember { { showDropdown.value = false } },
            sheetState = sheetState,
            containerColor = Color.White,
            dragHandle = null
        ) {
            SelectedItemActionSheet(isLocked, hideSheet, selectedItem)
        }
    }
    if (pendingItem.value != null) {
        // confirmValueChange refuses any move to Hidden, so gestures cannot hide this sheet. It
        // leaves the composition only when pendingItem becomes null, and PendingItemSheet receives
        // that state to do so.
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
            confirmValueChange = { it != SheetValue.Hidden }
        )
        ModalBottomSheet(
            onDismissRequest = remember { { pendingItem.value = null } },
            sheetState = sheetState,
            containerColor = Color.White,
            dragHandle = null
        ) {
            PendingItemSheet(pendingItem, isDarkTheme, sheetState)
        }
    }
    if (keyboardController.value) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val hideSheet: () -> Unit = {
            isDarkTheme.launch { sheetState.hide() }.invokeOnCompletion {
                // Same deferred clearing as the other self-closing sheets. selectedItem is left
                // set.
                if (!sheetState.isVisible) keyboardController.value = false
            }
        }
        ModalBottomSheet(
            onDismissRequest = remember { { keyboardController.value = false } },
            sheetState = sheetState,
            containerColor = Color.White,
            dragHandle = null
        ) {
            // hapticFeedback is the Context parameter and is passed to SelectedItemContextSheet
            // unchanged.
            SelectedItemContextSheet(isLocked, displayText, hideSheet, selectedItem, hapticFeedback)
        }
    }
}
