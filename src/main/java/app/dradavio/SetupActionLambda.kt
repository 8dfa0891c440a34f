package app.dradavio

import app.addtrap.InstallNavAction

/**
 * Each caseId is one fixed navigation action on the same controller; only caseId 0 returns a
 * value, every other case returns Unit.
 */
class SetupActionLambda(val navigator: B3.Q_2, val caseId: Int): Function0<Any?> {
    override public operator fun invoke(): Any? {
        val completed = Unit
        val destination = navigator
        when (caseId) {
            0 -> {
                val navigatorProvider = destination.v
                val context = destination.a_3
                // Builds a new object from the controller's context and provider instead of
                // navigating.
                return B3.S_2(context, navigatorProvider)
            }
            1 -> {
                B3.Q_2.q(destination, "logs", null, 6)
            }
            2 -> {
                // Goes back rather than forward to a named route.
                destination.r()
            }
            3 -> {
                B3.Q_2.q(destination, "details", null, 6)
            }
            4 -> {
                B3.Q_2.q(destination, "trap", null, 6)
            }
            5 -> {
                B3.Q_2.q(destination, "remove-battery-tab", null, 6)
            }
            6 -> {
                B3.Q_2.q(destination, "install-smart-cap", null, 6)
            }
            7 -> {
                // Duplicates case 6, so two callers lead to the same route.
                B3.Q_2.q(destination, "install-smart-cap", null, 6)
            }
            8 -> {
                // Routes using p pass an extra option argument in place of the defaults that q
                // applies with mask 6.
                destination.p("activate-paste-pump", InstallNavAction.ROUTE_STEP_1)
            }
            9 -> {
                B3.Q_2.q(destination, "install-co2", null, 6)
            }
            10 -> {
                B3.Q_2.q(destination, "install-co2-box2", null, 6)
            }
            11 -> {
                B3.Q_2.q(destination, "test-fire-intro", null, 6)
            }
            12 -> {
                B3.Q_2.q(destination, "test-fire-intro", null, 6)
            }
            13 -> {
                B3.Q_2.q(destination, "test-fire", null, 6)
            }
            14 -> {
                // Cases 14 and 15 reach the same route but pass different ConnectionRecord
                // variants, so their navigation options differ.
                destination.p("set-trap-name", ConnectionRecord(destination,2))
            }
            15 -> {
                destination.p("set-trap-name", ConnectionRecord(destination,3))
            }
            16 -> {
                B3.Q_2.q(destination, "set-trap-location", null, 6)
            }
            17 -> {
                destination.p("completed", ConnectionRecord(destination,5))
            }
            18 -> {
                B3.Q_2.q(destination, "attach-trap", null, 6)
            }
            19 -> {
                B3.Q_2.q(destination, "remove-battery-tab", null, 6)
            }
            20 -> {
                B3.Q_2.q(destination, "remove-battery-tab", null, 6)
            }
            21 -> {
                B3.Q_2.q(destination, "install-battery", null, 6)
            }
            22 -> {
                B3.Q_2.q(destination, "activate-smart-cap", null, 6)
            }
            23 -> {
                B3.Q_2.q(destination, "activate-paste-pump", null, 6)
            }
            24 -> {
                B3.Q_2.q(destination, "install-paste-pump", null, 6)
            }
            25 -> {
                destination.p("install-lure-basket", InstallNavAction.ROUTE_STEP_9)
            }
            26 -> {
                B3.Q_2.q(destination, "install-pellet-0", null, 6)
            }
            27 -> {
                B3.Q_2.q(destination, "place-trap", null, 6)
            }
            28 -> {
                B3.Q_2.q(destination, "set-location", null, 6)
            }
            else -> {
                // Every caseId above 28 falls through to the success route.
                destination.p("success", InstallNavAction.ROUTE_STEP_12)
            }
        }
        return completed
    }
}
