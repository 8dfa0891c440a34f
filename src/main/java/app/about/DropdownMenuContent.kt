/*
 * Fills a dropdown menu with a fixed set of choices picked by type. A type of 0 gives Celsius and
 * Fahrenheit, and any other value gives the three mount types. Each item hands its value to
 * onSelect before setting showDropDown to false, so the caller's menu closes only after the choice
 * has been reported.
 */
package app.about

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.device.MountType
import app.sync2.TemperatureUnit
import app.ui.mount.MountTypeTexts

@Composable
fun ColumnScope.DropdownMenuContent(
    type: Int,
    showDropDown: MutableState<Boolean>,
    onSelect: (Any?) -> Unit
) {

    // Only 0 selects temperature units. Every other number, including negative ones, falls to the
    // mount list, so an unknown type still shows tree, stand and box.
    when (type) {
        0 -> {

            DropdownMenuItem(
                text = UiHelpers.celsiusText,
                onClick = {
                    onSelect(TemperatureUnit.C)
                    showDropDown.value = false
                }
            )
            DropdownMenuItem(
                text = UiHelpers.fahrenheitText,
                onClick = {
                    onSelect(TemperatureUnit.F)
                    showDropDown.value = false
                }
            )
        }

        else -> {
            DropdownMenuItem(
                text = MountTypeTexts.treeText,
                onClick = {
                    onSelect(MountType.tree)
                    showDropDown.value = false
                }
            )
            DropdownMenuItem(
                text = MountTypeTexts.standText,
                onClick = {
                    onSelect(MountType.stand)
                    showDropDown.value = false
                }
            )
            DropdownMenuItem(
                text = MountTypeTexts.boxText,
                onClick = {
                    onSelect(MountType.box)
                    showDropDown.value = false
                }
            )
        }
    }
}
