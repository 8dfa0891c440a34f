/*
 * Supplies shared single-instance lambdas for add-trap navigation, each acting by an integer kind
 * passed to the private constructor and reachable only through companion constants. Most kinds
 * either set inclusive on a PopUpToBuilder, or call popUpTo on a NavOptionsBuilder with a route
 * and, as its builder, the companion instance of the kind one lower. Kinds 0x18 and 0x19 are
 * Boolean state checks instead. Callers must pass the receiver type that their kind casts to.
 */
package app.addtrap

import device.message.RecordState as StrikeState
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

/**
 * Shared add-trap lambdas picked by [kind]: pop-up builders that set `inclusive`,
 * navigation options that pop up to a route, and two state checks.
 */
@Suppress("UNCHECKED_CAST")
class InstallNavAction private constructor(private val kind: Int) : Function1<Any, Any> {
    /**
     * Every branch casts its argument without a check, so passing the wrong receiver type for a
     * kind throws ClassCastException; kinds 0x00 and 0x02 to 0x06 and other even kinds expect a
     * PopUpToBuilder, odd ones up to 0x17 a NavOptionsBuilder.
     */
    override fun invoke(v: Any): Any = when (kind) {
        // Kind 0x00 and kinds 0x02 to 0x06, odd 0x03 and 0x05 included, only set inclusive, so the
        // pop also removes its target destination; these branches return Unit.
        0x00 -> {
            val holder = v as PopUpToBuilder
            holder.inclusive = true
        }
        0x01 -> {
            val holder = v as NavOptionsBuilder
            // The builder is LURE_BASKET_STEP, which is kind 0, so the stack pops up to and
            // including install-lure-basket; the unchecked cast passes because generics are
            // erased, and invoke then receives the PopUpToBuilder.
            holder.popUpTo("install-lure-basket", LURE_BASKET_STEP as PopUpToBuilder.() -> Unit)
        }
        0x02 -> {
            val holder = v as PopUpToBuilder
            holder.inclusive = true
        }
        0x03 -> {
            val holder = v as PopUpToBuilder
            holder.inclusive = true
        }
        0x04 -> {
            val holder = v as PopUpToBuilder
            holder.inclusive = true
        }
        0x05 -> {
            val holder = v as PopUpToBuilder
            holder.inclusive = true
        }
        0x06 -> {
            val holder = v as PopUpToBuilder
            holder.inclusive = true
        }
        // Kind 7 pairs with kind 6, STAND_STEP, to pop install-stand inclusively.
        0x07 -> {
            val holder = v as NavOptionsBuilder
            holder.popUpTo("install-stand", STAND_STEP as PopUpToBuilder.() -> Unit)
        }
        0x08 -> {
            val holder = v as PopUpToBuilder
            holder.inclusive = true
        }
        // Kind 9 pairs with kind 8, PASTE_PUMP_STEP, to pop activate-paste-pump inclusively.
        0x09 -> {
            val holder = v as NavOptionsBuilder
            holder.popUpTo("activate-paste-pump", PASTE_PUMP_STEP as PopUpToBuilder.() -> Unit)
        }
        0x0a -> {
            val holder = v as PopUpToBuilder
            holder.inclusive = true
        }
        // From here to 0x17, each odd kind pops to start inclusively through the even kind just
        // before it; for example ROUTE_STEP_12, kind 11, uses START_STEP_11, kind 10.
        0x0b -> {
            val holder = v as NavOptionsBuilder
            holder.popUpTo("start", START_STEP_11 as PopUpToBuilder.() -> Unit)
        }
        0x0c -> {
            val holder = v as PopUpToBuilder
            holder.inclusive = true
        }
        0x0d -> {
            val holder = v as NavOptionsBuilder
            holder.popUpTo("start", START_STEP_13 as PopUpToBuilder.() -> Unit)
        }
        0x0e -> {
            val holder = v as PopUpToBuilder
            holder.inclusive = true
        }
        0x0f -> {
            val holder = v as NavOptionsBuilder
            holder.popUpTo("start", START_STEP_15 as PopUpToBuilder.() -> Unit)
        }
        0x10 -> {
            val holder = v as PopUpToBuilder
            holder.inclusive = true
        }
        0x11 -> {
            val holder = v as NavOptionsBuilder
            holder.popUpTo("start", START_STEP_17 as PopUpToBuilder.() -> Unit)
        }
        0x12 -> {
            val holder = v as PopUpToBuilder
            holder.inclusive = true
        }
        0x13 -> {
            val holder = v as NavOptionsBuilder
            holder.popUpTo("start", START_STEP_19 as PopUpToBuilder.() -> Unit)
        }
        0x14 -> {
            val holder = v as PopUpToBuilder
            holder.inclusive = true
        }
        0x15 -> {
            val holder = v as NavOptionsBuilder
            holder.popUpTo("start", START_STEP_21 as PopUpToBuilder.() -> Unit)
        }
        0x16 -> {
            val holder = v as PopUpToBuilder
            holder.inclusive = true
        }
        0x17 -> {
            val holder = v as NavOptionsBuilder
            holder.popUpTo("start", START_STEP_23 as PopUpToBuilder.() -> Unit)
        }
        // Kind 0x18, ROUTE_STEP_25, returns true only for the RECORDING constant, compared by
        // identity.
        0x18 -> (v as StrikeState) === StrikeState.RECORDING
        else -> (v as AddTrapState) == LogStore.f
    }

    /**
     * Each constant is built once when the companion loads, so every use of a kind shares one
     * instance. A name's number does not always equal its kind, for example ROUTE_STEP_12 is kind
     * 11, so go by the constructor argument.
     */
    companion object {
        val LURE_BASKET_STEP: InstallNavAction = InstallNavAction(0)

        val ROUTE_STEP_1: InstallNavAction = InstallNavAction(1)

        val ROUTE_STEP_2: InstallNavAction = InstallNavAction(2)

        val ROUTE_STEP_3: InstallNavAction = InstallNavAction(3)

        val ROUTE_STEP_4: InstallNavAction = InstallNavAction(4)

        val ROUTE_STEP_5: InstallNavAction = InstallNavAction(5)

        val STAND_STEP: InstallNavAction = InstallNavAction(6)

        val ROUTE_STEP_7: InstallNavAction = InstallNavAction(7)

        val PASTE_PUMP_STEP: InstallNavAction = InstallNavAction(8)

        val ROUTE_STEP_9: InstallNavAction = InstallNavAction(9)

        val START_STEP_11: InstallNavAction = InstallNavAction(10)

        val ROUTE_STEP_12: InstallNavAction = InstallNavAction(11)

        val START_STEP_13: InstallNavAction = InstallNavAction(12)

        val ROUTE_STEP_14: InstallNavAction = InstallNavAction(13)

        val START_STEP_15: InstallNavAction = InstallNavAction(14)

        val ROUTE_STEP_16: InstallNavAction = InstallNavAction(15)

        val START_STEP_17: InstallNavAction = InstallNavAction(16)

        val ROUTE_STEP_18: InstallNavAction = InstallNavAction(17)

        val START_STEP_19: InstallNavAction = InstallNavAction(18)

        val ROUTE_STEP_20: InstallNavAction = InstallNavAction(19)

        val START_STEP_21: InstallNavAction = InstallNavAction(20)

        val ROUTE_STEP_22: InstallNavAction = InstallNavAction(21)

        val START_STEP_23: InstallNavAction = InstallNavAction(22)

        val ROUTE_STEP_24: InstallNavAction = InstallNavAction(23)

        val ROUTE_STEP_25: InstallNavAction = InstallNavAction(24)

        /**
         * Kind 25 falls to invoke's else branch and returns a Boolean equality check of an
         * AddTrapState against LogStore.f.
         */
        val ROUTE_STEP_26: InstallNavAction = InstallNavAction(25)
    }
}
