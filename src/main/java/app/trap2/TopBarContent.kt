/*
 * Lays out the action row of a trap's top bar. For a trap of type c20, the row starts with a
 * toggle and an action button. It always ends with an icon button that opens a dropdown menu. The
 * menu's open state is local remembered state, set by FlagSetterAction and also handed to
 * DropdownMenuContent's flag mode, so picking an item closes the menu. The remaining states are
 * forwarded as flags that the menu items raise.
 */
package app.trap2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.controls.StateToggle
import app.sensors.ConnectionState
import device.message.DetectionState
import app.sensors.ErrorState
import app.sensors.OpenState
import app.status.DeviceStatus
import app.status.TrapState
import app.traps.TrapType
import app.traps2.ConnectedTrap
import app.ui.AppButton
import app.ui.ButtonSize
import app.ui.ButtonStyle

class TopBarContent(
    private val item: ConnectedTrap,
    private val onBack: () -> Unit,
    private val menuExpanded: MutableState<Boolean>,
    private val onMore: () -> Unit,
    private val enabled: Boolean,
    private val showSearch: MutableState<Boolean>,
    private val showMenu: MutableState<Boolean>,
    private val showAbout: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        // Remembered per composition, so the menu starts closed whenever this content re-enters
        // composition.
        val expanded = remember { mutableStateOf(false) }
        Row(
            modifier = Modifier.padding(horizontal = 15.dp),
            horizontalArrangement = F.l.b,
            verticalAlignment = n0.b_2.J
        ) {
            if (item.trap.type == TrapType.c20) {
                // The toggle is usable only if the trap has a controller and controller() returns
                // non-null.
                val toggleEnabled = item.hasController && item.controller() != null
                val checked = menuExpanded.value
                // Clicking the toggle flips the state it displays as checked.
                StateToggle(
                    toggleEnabled,
                    checked,
                    remember { { menuExpanded.value = !menuExpanded.value } }
                )
                Spacer(modifier = Modifier.width(10.dp))
                // If status is not a DeviceStatus, it becomes null and every ?. comparison below
                // compares null with an enum constant, which is true. In that case, only
                // TrapState.Ready matters.
                val status = item.status as? DeviceStatus
                // Only offered while the trap is ready and reports no blocking condition
                val actionEnabled = item.state == TrapState.Ready &&
                    status?.connection != ConnectionState.CONNECTED &&
                    status?.detection != DetectionState.DETECTED &&
                    status?.openState != OpenState.OPEN &&
                    status?.errorState != ErrorState.ERROR
                AppButton(
                    onClick = onBack,
                    enabled = actionEnabled,
                    style = ButtonStyle.secondary,
                    size = ButtonSize.small,
                    icon = { FixedContentFactory.ActionIcon() },
                    text = stringResource(2132018338)
                )
            }
            Spacer(modifier = Modifier.width(10.dp))
            // Index 0 makes FlagSetterAction set expanded to true.
            AppButton(
                onClick = remember { FlagSetterAction(expanded, 0) },
                style = ButtonStyle.secondary,
                size = ButtonSize.small,
                iconOnly = true,
                icon = { FixedContentFactory.MenuIcon() }
            )
            // Index 1 makes FlagSetterAction set expanded to false when the menu is dismissed.
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = remember { FlagSetterAction(expanded, 1) },
                modifier = Modifier.background(u0.t_2.e, RectangleShape)
            ) {
                // Positional order matters. onMore becomes the first item's action, and enabled
                // decides whether the delete item is shown. expanded serves as the menu state that
                // items clear. showSearch, showMenu and showAbout are raised by the edit, delete
                // and share items.
                DropdownMenuContent(
                    onMore,
                    item,
                    enabled,
                    showSearch,
                    expanded,
                    showMenu,
                    showAbout
                ).Content()
            }
        }
    }
}
