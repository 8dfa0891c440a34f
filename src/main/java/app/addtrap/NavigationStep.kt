/*
 * A navigation action whose kind, fixed at construction, picks the install-flow route: 0 opens
 * success, 1 to 3 the pellet steps, 4 activate and 5 test-fire. 6, 7 or any other kind opens
 * trap-name, each with its own InstallNavAction value.
 */
package app.addtrap

import androidx.navigation.NavController

class NavigationStep(
    private val navController: NavController,
    private val kind: Int
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> navController.navigate("success", InstallNavAction.ROUTE_STEP_16)
            1 -> navController.navigate("install-pellet-1")
            2 -> navController.navigate("install-pellet-2")
            3 -> navController.navigate("install-pellet-3")
            4 -> navController.navigate("activate")
            5 -> navController.navigate("test-fire")
            6 -> navController.navigate("trap-name", InstallNavAction.ROUTE_STEP_20)
            7 -> navController.navigate("trap-name", InstallNavAction.ROUTE_STEP_22)
            else -> navController.navigate("trap-name", InstallNavAction.ROUTE_STEP_24)
        }
    }
}
