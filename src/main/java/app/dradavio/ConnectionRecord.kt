package app.dradavio

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.addtrap.InstallNavAction

/**
 * Navigation options of SetupActionLambda's steps that leave the flow's earlier steps behind
 * ("set-trap-name" after the result screen, "completed" once the trap detects): the whole graph of
 * [navigator] is popped, so back from the new route leaves the flow instead of returning to a step
 * that has already been done. [variant] picks the InstallNavAction pop-up builder of the same
 * kind (2, 3, 4 or 5: the inclusive pop-ups that no InstallNavAction route option uses itself).
 */
@Suppress("UNCHECKED_CAST")
class ConnectionRecord(val navigator: NavController, val variant: Int) : Function1<NavOptionsBuilder, Unit> {
    override public operator fun invoke(options: NavOptionsBuilder) {
        val popUp = when (variant) {
            2 -> InstallNavAction.ROUTE_STEP_2
            3 -> InstallNavAction.ROUTE_STEP_3
            4 -> InstallNavAction.ROUTE_STEP_4
            else -> InstallNavAction.ROUTE_STEP_5
        }
        options.popUpTo(navigator.graph.id, popUp as PopUpToBuilder.() -> Unit)
    }
}
