/*
 * Draws one battery slot for a ConnectedTrap, chosen by caseIndex. Index 0 hands the battery
 * percent to TypeFactory.Render. Index 1 hands pluggedIn to it only when that value is non-null.
 * Any other index shows an icon with no content description, and the battery type picks its
 * drawable.
 */
package app.trap2

import androidx.compose.runtime.Composable
import app.R
import app.internal.BadgeKind
import app.internal.TextComposables
import app.traps2.ConnectedTrap
import app.ui.TypeFactory
import app.ui.common.WebHolder

internal class `IconSlotLambda`(
    private val caseIndex: Int,
    private val holder: `ConnectedTrap`,
) {
    @Composable
    operator fun invoke() {
        when (this.caseIndex) {
            0 ->
                `TypeFactory`.Render(this.holder.battery.percent)

            1 ->
                if (this.holder.battery.pluggedIn != null) {
                    `TypeFactory`.Render(this.holder.battery.pluggedIn)
                }

            else ->
                `TextComposables`.Icon(
                    `WebHolder`.painterResource(
                        if (this.holder.battery.type == `BadgeKind`.BadgeType) {
                            R.drawable.`ic_trap24`
                        } else {
                            R.drawable.`ic_trap26`
                        },
                    ),
                    null,
                )
        }
    }
}
