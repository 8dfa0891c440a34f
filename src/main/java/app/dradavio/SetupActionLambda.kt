/*
 * Turns a navigation controller and a case number into a no-argument action, so one class can
 * serve as many separate handlers. invoke switches on caseId. Case 0 builds and returns a
 * NavInflater from the controller's own context and navigator provider. Every other case makes one
 * navigate or popBackStack call on the same controller and returns Unit. Each route string must
 * match a route registered in the controller's graph, or NavController.navigate throws
 * IllegalArgumentException.
 */
package app.dradavio

import androidx.navigation.NavController
import androidx.navigation.NavInflater
import androidx.navigation.NavOptionsBuilder
import app.addtrap.InstallNavAction

class SetupActionLambda(val navigator: NavController, val caseId: Int): Function0<Any?> {
    override public operator fun invoke(): Any? {
        // Every navigating case returns this value; only case 0 returns something else.
        val completed = Unit
        val destination = navigator
        when (caseId) {
            0 -> {
                val navigatorProvider = destination.navigatorProvider
                val context = destination.context
                // The inflater is only returned, not used, so no navigation happens in this case.
                return NavInflater(context, navigatorProvider)
            }
            1 -> {
                destination.navigate("logs")
            }
            2 -> {
                // The Boolean from popBackStack is dropped, so the lambda returns Unit even when
                // there was nothing to pop.
                destination.popBackStack()
            }
            3 -> {
                destination.navigate("details")
            }
            4 -> {
                destination.navigate("trap")
            }
            5 -> {
                destination.navigate("remove-battery-tab")
            }
            6 -> {
                destination.navigate("install-smart-cap")
            }
            7 -> {
                // Cases 6 and 7 are identical, as are 11 and 12, and 5, 19 and 20, so changing one
                // of these routes means changing each duplicate.
                destination.navigate("install-smart-cap")
            }
            8 -> {
                // Same route as case 23, but with builder options cast from InstallNavAction; only
                // cases 8, 25 and the fallback pass such options.
                destination.navigate("activate-paste-pump", InstallNavAction.ROUTE_STEP_1 as NavOptionsBuilder.() -> Unit)
            }
            9 -> {
                destination.navigate("install-co2")
            }
            10 -> {
                destination.navigate("install-co2-box2")
            }
            11 -> {
                destination.navigate("test-fire-intro")
            }
            12 -> {
                destination.navigate("test-fire-intro")
            }
            13 -> {
                destination.navigate("test-fire")
            }
            14 -> {
                // Cases 14 and 15 reach the same route, but each passes a ConnectionRecord built
                // from this controller with a different number, 2 or 3.
                destination.navigate("set-trap-name", ConnectionRecord(destination,2))
            }
            15 -> {
                destination.navigate("set-trap-name", ConnectionRecord(destination,3))
            }
            16 -> {
                destination.navigate("set-trap-location")
            }
            17 -> {
                destination.navigate("completed", ConnectionRecord(destination,5))
            }
            18 -> {
                destination.navigate("attach-trap")
            }
            19 -> {
                destination.navigate("remove-battery-tab")
            }
            20 -> {
                destination.navigate("remove-battery-tab")
            }
            21 -> {
                destination.navigate("install-battery")
            }
            22 -> {
                destination.navigate("activate-smart-cap")
            }
            23 -> {
                destination.navigate("activate-paste-pump")
            }
            24 -> {
                destination.navigate("install-paste-pump")
            }
            25 -> {
                destination.navigate("install-lure-basket", InstallNavAction.ROUTE_STEP_9 as NavOptionsBuilder.() -> Unit)
            }
            26 -> {
                destination.navigate("install-pellet-0")
            }
            27 -> {
                destination.navigate("place-trap")
            }
            28 -> {
                destination.navigate("set-location")
            }
            else -> {
                // Any caseId outside 0 to 28, including negatives, lands here, so an unexpected
                // case number navigates to success instead of failing.
                destination.navigate("success", InstallNavAction.ROUTE_STEP_12 as NavOptionsBuilder.() -> Unit)
            }
        }
        return completed
    }
}
