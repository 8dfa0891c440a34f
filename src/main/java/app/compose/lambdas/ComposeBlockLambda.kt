/*
 * Holds four captured values, a changed-flags integer and a case number, and when invoked with a
 * composer it restarts one of nine composable calls chosen by caseId. The constructors place their
 * arguments into the four slots in the order that the matching case in invoke casts them back.
 * Each case passes its slots on in the order its target expects, which is not always the slot
 * order. If a slot holds the wrong type for its case, invoke throws ClassCastException.
 */
package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.cards.TrapCardHost
import app.firmware.FirmwareInfo
import app.records.TrapRecord
import app.ui.common.ComposeUiUtils
import app.screens.ComposeUiUtilsHolder
import app.screens.SetupContent
import app.screens.TitledList
import app.sync.SyncEntry
import app.sync.SyncItem
import app.traps.TrapFilter
import app.trap2.TrapMapScreen
import app.traps.TrapViewModelState
import app.update.UpdateState
import kotlin.jvm.internal.Lambda

/**
 * Recompose callbacks taking four captured arguments: each case calls its composable again
 * with them, the composer and the updated changed flags.
 */
class ComposeBlockLambda private constructor(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val changedFlags: Int,
    val caseId: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    /**
     * Stores content in the fourth slot unchanged. Only the declared parameter type differs from
     * the primary constructor, so callers can pass any function value.
     */
    constructor(firstArg: Any?, secondArg: Any?, thirdArg: Any?, content: Function<*>, changedFlags: Int, caseId: Int) :
        this(firstArg, secondArg, thirdArg, content as Any?, changedFlags, caseId)

    /**
     * Puts action into the second slot, which every case reads as a () -> Unit. The third and
     * fourth values keep their own positions.
     */
    constructor(firstArg: Any?, thirdArg: Any?, fourthArg: Any?, action: () -> Unit, changedFlags: Int, caseId: Int) :
        this(firstArg, action, thirdArg, fourthArg, changedFlags, caseId)

    /**
     * The two callbacks land in the second and fourth slots, matching cases such as 2 and 7, which
     * read a () -> Unit from each of them.
     */
    constructor(firstArg: Any?, thirdArg: Any?, action: () -> Unit, secondAction: () -> Unit, changedFlags: Int, caseId: Int) :
        this(firstArg, action, thirdArg, secondAction as Any?, changedFlags, caseId)

    /**
     * Fixes the case to 6. The state goes into firstArg and the action into secondArg, and case 6
     * swaps them back so X.e1_2.d receives the action first.
     */
    constructor(action: () -> Unit, state: X.I1_2, shape: z.c_2, content: Function2<Composer, Int, Unit>, changedFlags: Int) :
        this(state, action, shape, content as Any?, changedFlags, 6)

    /**
     * Fixes the case to 1. The value goes into firstArg, and case 1 reorders the slots so
     * SetupContent.container gets action, modifier, value, then content.
     */
    constructor(action: () -> Unit, modifier: Modifier, value: I.M_2, content: Function2<Composer, Int, Unit>, changedFlags: Int) :
        this(value, action, modifier, content as Any?, changedFlags, 1)

    /**
     * p1 is always cast to Composer and p2 is never read. Each call passes the stored flags with
     * the lowest bit set, run through updateChangedFlags. Any caseId other than 0 to 7 falls to
     * the actionRow call.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (caseId) {
            0 -> Batch.renderAnchored(firstArg as l1.u_2, secondArg as () -> Unit, thirdArg as Modifier, fourthArg as (Any?) -> Unit, p1 as Composer, updateChangedFlags(changedFlags or 1))
            1 -> SetupContent.container(secondArg as () -> Unit, thirdArg as Modifier, firstArg as I.M_2, fourthArg as Function2<Composer, Int, Unit>, p1 as Composer, updateChangedFlags(changedFlags or 1))
            2 -> TrapCardHost.firmwareCard(firstArg as FirmwareInfo, thirdArg as UpdateState, secondArg as () -> Unit, fourthArg as () -> Unit, p1 as Composer, updateChangedFlags(changedFlags or 1))
            3 -> f4.v_2.c(firstArg as S.q_2, secondArg as S.a0_2, thirdArg as S.O_2, fourthArg as Function2<Composer, Int, Unit>, p1 as Composer, updateChangedFlags(changedFlags or 1))
            4 -> TitledList.content(firstArg as String, thirdArg as List<Any?>, fourthArg as TrapFilter, secondArg as () -> Unit, p1 as Composer, updateChangedFlags(changedFlags or 1))
            5 -> TrapMapScreen.trapRow(firstArg as TrapRecord, thirdArg as TrapViewModelState, fourthArg as (Any?) -> Unit, secondArg as () -> Unit, p1 as Composer, updateChangedFlags(changedFlags or 1))
            6 -> X.e1_2.d(secondArg as () -> Unit, firstArg as X.I1_2, thirdArg as z.c_2, fourthArg as Function2<Composer, Int, Unit>, p1 as Composer, updateChangedFlags(changedFlags or 1))
            7 -> ComposeUiUtilsHolder.detailSection(firstArg as SyncItem, thirdArg as SyncEntry, secondArg as () -> Unit, fourthArg as () -> Unit, p1 as Composer, updateChangedFlags(changedFlags or 1))
            else -> ComposeUiUtils.actionRow(firstArg as SyncEntry, secondArg as () -> Unit, thirdArg as () -> Unit, fourthArg as () -> Unit, p1 as Composer, updateChangedFlags(changedFlags or 1))
        }
    }

}
