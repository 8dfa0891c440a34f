/*
 * Captures every argument of ScreenContentUtils.SettingsRow so that the row can be invoked later
 * as a two-argument composable lambda, forwarding the captured values unchanged.
 */
package app.addtrap

import app.traps.TrapShape
import kotlin.jvm.internal.Lambda
import screens.ScreenContentUtils

class SettingsRowContent(
    val state: Result,
    val style: MenuItemModel,
    val enabled: Boolean,
    val label: String,
    val onClick: la.a_2,
    val onLongClick: la.a_2,
    val shape: TrapShape,
    val content: la.a_2,
    val changed: Int,
    val changedMask: Int,
) : Lambda<Unit>(2), Function2<a0.o_2, Int, Unit> {
    override fun invoke(p0: a0.o_2, p1: Int) {
        val composer = p0
        // recompose gets the captured changed value with its lowest bit set and passed through
        // a0.e_2.d0. changedMask goes through as is, and p1 is not consulted.
        val updatedChanged = a0.e_2.d0(changed or 1)
        ScreenContentUtils.SettingsRow(
            state = state,
            style = style,
            enabled = enabled,
            label = label,
            onClick = onClick,
            onLongClick = onLongClick,
            shape = shape,
            trailingContent = content,
            composer = composer,
            recompose = updatedChanged,
            changedFlags = changedMask,
        )
    }
}
