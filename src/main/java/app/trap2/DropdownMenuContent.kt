/*
 * Builds the item list of a trap's dropdown menu in one of two modes, picked by which public
 * constructor was used. Both public constructors feed a private one that stores the handlers as
 * Any, along with a mode index. Content dispatches on that index, and each mode casts the stored
 * values back to the types its constructor accepted. In mode 0, the items raise boolean flags and
 * close the menu. In mode 1, they call handlers with the trap and then clear selectedState. Edit
 * and share items appear only when item.trap.isInGoodStateOrNull() is true, and the delete item
 * appears only when expanded is true.
 */
package app.trap2

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.traps2.ConnectedTrap

/**
 * The index must match the kinds of values stored: 0 for MutableState flags and 1 for
 * (ConnectedTrap) -> Unit handlers. Otherwise the unchecked casts in ContentOne or ContentTwo
 * throw ClassCastException.
 */
class DropdownMenuContent private constructor(
    private val index: Int,
    private val item: ConnectedTrap,
    private val expanded: Boolean,
    private val onSelect: Any,
    private val selectedState: MutableState<Boolean>,
    private val onEdit: Any,
    private val onDelete: Any,
    private val onShare: Any,
) {
    /**
     * Handler variant: it stores index 1, so Content renders ContentTwo.
     */
    constructor(
        item: ConnectedTrap,
        expanded: Boolean,
        onSelect: (ConnectedTrap) -> Unit,
        selectedState: MutableState<Boolean>,
        onEdit: (ConnectedTrap) -> Unit,
        onDelete: (ConnectedTrap) -> Unit,
        onShare: (ConnectedTrap) -> Unit,
    ) : this(1, item, expanded, onSelect, selectedState, onEdit, onDelete, onShare)

    // Variant whose last three arguments are the menu's own expanded state and two flags to raise
    constructor(
        onSelect: () -> Unit,
        item: ConnectedTrap,
        expanded: Boolean,
        selectedState: MutableState<Boolean>,
        onEdit: MutableState<Boolean>,
        onDelete: MutableState<Boolean>,
        onShare: MutableState<Boolean>,
    ) : this(0, item, expanded, onSelect, selectedState, onEdit, onDelete, onShare)

    @Composable
    fun Content() {
        // Any index other than 0 takes the handler path.
        when (index) {
            0 -> ContentOne()
            else -> ContentTwo()
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun ContentOne() {
        // The first item runs onSelect directly and, unlike the other items, does not close the
        // menu.
        DropdownMenuItem(
            text = { FixedContentFactory.MenuLabelFirst() },
            onClick = onSelect as () -> Unit
        )
        val showEdit = item.trap.isInGoodStateOrNull()
        // Because of the constructor order, onEdit here is the menu's own expanded state, and
        // setting it false closes the menu after a flag is raised.
        val menuState = onEdit as MutableState<Boolean>
        if (showEdit) {
            DropdownMenuItem(
                text = { FixedContentFactory.MenuLabelSecond() },
                onClick = remember {
                    {
                        // The edit item raises selectedState, not the onEdit slot.
                        selectedState.value = true
                        menuState.value = false
                    }
                }
            )
        }
        if (expanded) {
            val deleteState = onDelete as MutableState<Boolean>
            DropdownMenuItem(
                text = { FixedContentFactory.MenuLabelThird() },
                onClick = remember {
                    {
                        deleteState.value = true
                        menuState.value = false
                    }
                }
            )
        }
        if (item.trap.isInGoodStateOrNull()) {
            val shareState = onShare as MutableState<Boolean>
            DropdownMenuItem(
                text = { FixedContentFactory.MenuLabelFourth() },
                onClick = remember {
                    {
                        shareState.value = true
                        menuState.value = false
                    }
                }
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun ContentTwo() {
        // Each item calls its handler with the trap and then sets selectedState false.
        val selectAction = onSelect as (ConnectedTrap) -> Unit
        DropdownMenuItem(
            text = { FixedContentFactory.MenuLabelFirst() },
            onClick = {
                selectAction(item)
                selectedState.value = false
            }
        )
        val trap = item.trap
        if (trap.isInGoodStateOrNull()) {
            val editAction = onEdit as (ConnectedTrap) -> Unit
            DropdownMenuItem(
                text = { FixedContentFactory.MenuLabelSecond() },
                onClick = {
                    editAction(item)
                    selectedState.value = false
                }
            )
        }
        if (expanded) {
            val deleteAction = onDelete as (ConnectedTrap) -> Unit
            DropdownMenuItem(
                text = { FixedContentFactory.MenuLabelThird() },
                onClick = {
                    deleteAction(item)
                    selectedState.value = false
                }
            )
        }
        if (trap.isInGoodStateOrNull()) {
            val shareAction = onShare as (ConnectedTrap) -> Unit
            DropdownMenuItem(
                text = { FixedContentFactory.MenuLabelFourth() },
                onClick = {
                    shareAction(item)
                    selectedState.value = false
                }
            )
        }
    }
}
