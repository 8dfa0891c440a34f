package nz.torneren.ui.addtrap

import addtrap.FlowType
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.addtrap.FlowScreenContent

/**
 * The A24 install flow of AddTrapFlowActivity: a navigation host over the install step routes,
 * starting at the first install step. Each step's screen is FlowScreenContent with its variant
 * (0 the first step, 1 the flow-specific middle step, 2 the last), drawn for [flow]; its button
 * navigates to the next route. [activity] is the host whose finish ends the flow; the route that
 * calls it ("completed", CompletedScreenLambda) and the other steps' screens are not written.
 */
@Composable
fun AddTrapFlowContent(flow: FlowType, activity: ComponentActivity) {
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = "install-smart-cap") {
        // The route names are those the add-trap graph gives the three session steps
        // (app.dradavio.SetupStepLambda), whose variants FlowScreenContent draws.
        composable("install-smart-cap", content = FlowScreenContent(flow, navController, 0))
        composable("install-co2", content = FlowScreenContent(flow, navController, 1))
        composable("activate-paste-pump", content = FlowScreenContent(flow, navController, 2))
    }
}
