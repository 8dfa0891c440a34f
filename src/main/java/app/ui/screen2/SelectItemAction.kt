package app.ui.screen2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * Selects the item at [index], remembers its position and closes the menu.
 */
internal fun selectItemAction(
    selected: Ref.ObjectRef<String>,
    items: List<String>,
    index: Int,
    selectedIndex: MutableIntState,
    expanded: MutableState<Boolean>,
): () -> Unit = {
    selected.element = items[index]
    selectedIndex.intValue = index
    expanded.value = false
}
