/*
 * Draws one part of a trap's settings row as a composable lambda. Kinds 0 and 1 each show a small
 * secondary button, and any other kind shows a switch preference. Every branch skips when the
 * composer reports no change. Each branch remembers its StateAction on switchState, so the same
 * action object is reused across recompositions.
 */
package app.trap2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.internal.TrapState
import app.ui.actions.StateAction
import app.ui.buttons.ButtonSize
import app.ui.buttons.ButtonStyle
import app.ui.buttons.Buttons
import app.ui.common.StringResources
import app.ui.switches.Switches

/**
 * Settings row content; [kind] selects one of the two buttons or the switch.
 */
@Suppress(names = ["UNCHECKED_CAST"])
class TrapSettingsContent(
    private val item: TrapState,
    private val switchState: MutableState<Boolean>,
    private val kind: Int
) : Function2<@ParameterName(name = "p") Composer, @ParameterName(name = "changed") Int, Unit> {
    public override operator fun invoke(p: Composer, q: Int) {
        when (kind) {
            0 -> {
                // Skips the body when the changed flags, masked with 0b1011, equal 0b0010 and the
                // composer is skipping.
                if ((q and 0b00001011) == 0b00000010 && p.skipping) {
                    p.skipToGroupEnd()
                } else if (item.settings.isEnabled) {
                    val secondary = ButtonStyle.secondary
                    val small = ButtonSize.small
                    val text = StringResources.stringResource(p, 2132017447)
                    // A replaceable group with its own key keeps this branch's remembered slot
                    // apart from the other branches' slots.
                    p.startReplaceableGroup(-1585683512)
                    var onClick = p.rememberedValue()
                    // Composer.Empty means nothing has been stored yet, so the action is built
                    // only on first composition. The remembered value is not keyed on switchState,
                    // so a later, different switchState keeps the first action.
                    if (onClick === Composer.Empty) {
                        onClick = StateAction(switchState, 19)
                        p.updateRememberedValue(onClick)
                    }
                    p.endReplaceableGroup()
                    Buttons.Button(null, onClick as Function0<Unit>, false, secondary, small, false, null, TrapComposables.iconContent, text, p, 12610608, 101)
                }
            }
            1 -> {
                if ((q and 0b00001011) == 0b00000010 && p.skipping) {
                    p.skipToGroupEnd()
                } else if (item.settings.isEnabled) {
                    val secondary = ButtonStyle.secondary
                    val small = ButtonSize.small
                    val text = StringResources.stringResource(p, 2132017447)
                    p.startReplaceableGroup(-1585509108)
                    var onClick = p.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = StateAction(switchState, 22)
                        p.updateRememberedValue(onClick)
                    }
                    p.endReplaceableGroup()
                    // Differs from branch 0 only in the code passed to StateAction, the group key
                    // and the icon content.
                    Buttons.Button(null, onClick as Function0<Unit>, false, secondary, small, false, null, TrapComposables.alternateIconContent, text, p, 12610608, 101)
                }
            }
            else -> {
                if ((q and 0b00001011) == 0b00000010 && p.skipping) {
                    p.skipToGroupEnd()
                } else {
                    // The switch is enabled only while the item is connected and device() returns
                    // a non-null value.
                    val enabled = item.isConnected && item.device() != null

                    // Reading value during composition makes this content recompose when
                    // switchState changes.
                    val value = switchState.value

                    p.startReplaceableGroup(-1585408591)
                    var onToggle = p.rememberedValue()
                    if (onToggle === Composer.Empty) {
                        onToggle = StateAction(switchState, 24)
                        p.updateRememberedValue(onToggle)
                    }
                    p.endReplaceableGroup()

                    Switches.SwitchPreference(enabled, value, onToggle as Function0<Unit>, p, 384)
                }
            }
        }
    }
}
