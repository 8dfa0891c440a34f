/*
 * Forwards every parameter unchanged and in the same order to OnboardingScreen, adding no state or
 * logic of its own.
 */
package app.firmware

import androidx.compose.runtime.Composable
import app.model.ListItem
import app.screens.OnboardingScreen
import app.ui.ColumnConsts

@Composable
fun OnboardingContentWrapper(
    permissions: List<ListItem>,
    backgroundColor: ColumnConsts,
    isAtBottom: Boolean,
    onLongPress: () -> Unit,
    isRequesting: Boolean,
    isPressed: Boolean,
    onPress: (Int) -> Unit,
    onItemMoved: (Int) -> Unit,
    onAllow: () -> Unit,
    onDeny: () -> Unit,
    isLandscape: Boolean,
    isEditing: Boolean,
    onNext: (Int) -> Unit,
    onDismissUpdate: () -> Unit,
    onSkip: () -> Unit,
    onRefresh: () -> Unit,
    onClose: () -> Unit,
    displayText: String,
    viewModel: Set<String>,
    shape: (Int) -> Unit,
    onSelect: (Int) -> Unit,
    isLocked: Boolean
) {
    // The arguments are positional. Swapping two of the same type, such as the (Int) -> Unit
    // callbacks or the Boolean flags, would still compile but wire the wrong behaviour.
    OnboardingScreen(
        permissions,
        backgroundColor,
        isAtBottom,
        onLongPress,
        isRequesting,
        isPressed,
        onPress,
        onItemMoved,
        onAllow,
        onDeny,
        isLandscape,
        isEditing,
        onNext,
        onDismissUpdate,
        onSkip,
        onRefresh,
        onClose,
        displayText,
        viewModel,
        shape,
        onSelect,
        isLocked
    )
}
