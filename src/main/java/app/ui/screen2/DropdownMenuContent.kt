/*
 * Draws an exposed dropdown: a read-only field anchored to the menu shows selected.element with an
 * arrow that follows expanded, and under it a menu with one row per item. The shared state is
 * written only by callbacks: dismissing sets expanded to false, and choosing a row goes through
 * selectItemAction. Typing changes nothing because onValueChange ignores input. selected is a
 * plain reference, not snapshot state, so the field picks up new text because the same click also
 * changes expanded, which this lambda reads.
 */
package app.ui.screen2

import androidx.compose.foundation.background
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import app.ui.theme.FieldIndicatorColor
import app.ui.theme.MenuBackgroundColor
import kotlin.jvm.internal.Ref

/**
 * Content of the dropdown box: a read-only field showing the selected item
 * and the menu listing all items.
 * @param selected Currently selected item.
 * @param expanded State for visibility of the options list.
 * @param items Options of the menu.
 * @param selectedIndex Position of the selected item.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun dropdownMenuContent(
    selected: Ref.ObjectRef<String>,
    expanded: MutableState<Boolean>,
    items: List<String>,
    selectedIndex: MutableIntState,
): @Composable ExposedDropdownMenuBoxScope.() -> Unit = {
    TextField(
        value = selected.element,
        onValueChange = {},
        modifier = Modifier.menuAnchor(),
        readOnly = true,
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
        colors = ExposedDropdownMenuDefaults.textFieldColors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            focusedIndicatorColor = FieldIndicatorColor,
            unfocusedIndicatorColor = FieldIndicatorColor,
        ),
    )
    ExposedDropdownMenu(
        modifier = Modifier.background(MenuBackgroundColor, RectangleShape),
        expanded = expanded.value,
        onDismissRequest = remember { { expanded.value = false } },
    ) {
        // Each row gets its own action that captures its index. For items a, b, c, clicking the
        // row at index 1 sets selected to b, selectedIndex to 1 and expanded to false. Rows with
        // the same text are still told apart by index, and an empty list opens a menu with no
        // rows.
        items.forEachIndexed { index, item ->
            DropdownMenuItem(
                text = { Text(item) },
                onClick = selectItemAction(selected, items, index, selectedIndex, expanded),
                colors = MenuDefaults.itemColors(
                    leadingIconColor = Color.Transparent,
                    trailingIconColor = Color.Transparent,
                ),
                contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding,
            )
        }
    }
}
