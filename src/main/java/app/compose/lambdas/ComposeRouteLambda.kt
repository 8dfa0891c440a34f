/*
 * Restarts one of thirty composable calls chosen by caseId, feeding it the three captured values,
 * the composer passed as p1 and the stored changed flags. Most cases only repeat that call. Case
 * 21 instead builds a layout node inline, drawing an image inside a sized box followed by a text
 * label, and it is the only case that reads p2 to decide whether to skip. The secondary
 * constructors reorder their parameters into the slots each case casts them from. One of them
 * reuses the changedFlags slot to carry an image resource id.
 */
package app.compose.lambdas

import android.view.View
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Owner
import app.cards.TrapCardHost
import app.common.ViewLayer
import app.devices.Device
import app.helpers.ViewHelpers
import app.history.ScreenRecord
import app.records.TrapRecord
import app.ui.common.ChipRenderer
import app.ui.common.ComposeUiUtils
import app.screens.ComposeUiUtilsHolder
import app.screens.ImageResources
import app.screens.SetupContent
import app.ui.common.UiHelpers
import app.about.RegulatoryViewModel
import app.about.SettingsViewModel
import app.setup.ConnectionType
import app.setup.SetupSelection
import app.ui.share.ShareTrapViewModel
import app.status.DeviceStatus
import app.sync.SyncItem
import app.sync.SyncSession
import app.theme.AppColors
import app.theme.AppTypography
import app.tools.TrapTools
import app.traps.TrapDetails
import app.traps.TrapListState
import app.trap2.TrapMapScreen
import app.traps.TrapViewModelState
import kotlin.jvm.internal.Lambda

/**
 * Recompose callbacks: each case calls its composable again with the captured arguments,
 * the composer and the updated changed flags. Case 21 is a content block drawn inline.
 */
class ComposeRouteLambda(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val changedFlags: Int,
    val caseId: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    /**
     * Builds case 21: title becomes firstArg, type becomes secondArg and contentDescription
     * becomes thirdArg. imageRes is stored in changedFlags, which case 21 passes to
     * ImageResources.painter instead of using it as flags.
     */
    constructor(title: String, type: ConnectionType, imageRes: Int, contentDescription: String) :
        this(title, type, contentDescription, imageRes, 21)

    /**
     * Swaps modifier and value so the value is firstArg. This fits the cases that read a Modifier
     * from secondArg and a model from firstArg, such as 12, 14 and 17.
     */
    constructor(modifier: Modifier, value: Any?, content: Function<*>, changedFlags: Int, caseId: Int) :
        this(value, modifier, content, changedFlags, caseId)

    /**
     * Fixes the case to 2, which reads the painter from firstArg, the description from thirdArg
     * and the modifier from secondArg, so ViewLayer.image gets them in painter, description,
     * modifier order.
     */
    constructor(painter: z0.b_2, contentDescription: String, modifier: Modifier, changedFlags: Int) :
        this(painter, modifier, contentDescription, changedFlags, 2)

    /**
     * Every case except 21 ignores p2 and passes changedFlags with the lowest bit set through
     * updateChangedFlags. A caseId outside 0 to 28 falls through to the sessionView call.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (caseId) {
            0 -> Batch.render(firstArg as MenuItemModel, secondArg as Modifier, thirdArg as Function3<Any?, Composer, Int, Unit>, p1 as Composer, updateChangedFlags(changedFlags or 1))
            1 -> SetupContent.entryContent(firstArg as B3.n_2, secondArg as k0.b_2, thirdArg as Function2<Composer, Int, Unit>, p1 as Composer, updateChangedFlags(changedFlags or 1))
            2 -> ViewLayer.image(firstArg as z0.b_2, thirdArg as String, secondArg as Modifier, p1 as Composer, updateChangedFlags(changedFlags or 1))
            // Cases 3, 25 and 26 call e on the object held in firstArg rather than a static
            // function, and pass secondArg on without a cast.
            3 -> (firstArg as I.W_2).e(secondArg, thirdArg as Function2<Composer, Int, Unit>, p1 as Composer, updateChangedFlags(changedFlags or 1))
            4 -> K0.b0_2.b(firstArg as K0.e0_2, secondArg as Modifier, thirdArg as Function2<Any?, Any?, Any?>, p1 as Composer, updateChangedFlags(changedFlags or 1))
            5 -> N.T.d(secondArg as Modifier, firstArg as R.M_2, thirdArg as Function2<Composer, Int, Unit>, p1 as Composer, updateChangedFlags(changedFlags or 1))
            6 -> N0.o0_2.a(firstArg as Owner, secondArg as N0.f0_2, thirdArg as Function2<Composer, Int, Unit>, p1 as Composer, updateChangedFlags(changedFlags or 1))
            7 -> sa.J_2.b(firstArg as R.l, secondArg as n0.d_2, thirdArg as Function2<Composer, Int, Unit>, p1 as Composer, updateChangedFlags(changedFlags or 1))
            8 -> ChipRenderer.chips(firstArg as List<Any?>, secondArg as () -> Unit, thirdArg as () -> Unit, p1 as Composer, updateChangedFlags(changedFlags or 1))
            9 -> UiHelpers.itemList(firstArg as List<Any?>, secondArg as () -> Unit, thirdArg as (Any?) -> Unit, p1 as Composer, updateChangedFlags(changedFlags or 1))
            10 -> UiHelpers.titledSection(firstArg as String, secondArg as String, thirdArg as Function2<Composer, Int, Unit>, p1 as Composer, updateChangedFlags(changedFlags or 1))
            11 -> UiHelpers.settingsSection(firstArg as SettingsViewModel, secondArg as RegulatoryViewModel, thirdArg as () -> Unit, p1 as Composer, updateChangedFlags(changedFlags or 1))
            12 -> TrapMapScreen.content(secondArg as Modifier, firstArg as TrapViewModelState, thirdArg as (Any?) -> Unit, p1 as Composer, updateChangedFlags(changedFlags or 1))
            13 -> ComposeUiUtils.labeledField(firstArg as String, secondArg as () -> Unit, thirdArg as (Any?) -> Unit, p1 as Composer, updateChangedFlags(changedFlags or 1))
            14 -> TrapTools.recordActions(secondArg as Modifier, firstArg as TrapRecord, thirdArg as () -> Unit, p1 as Composer, updateChangedFlags(changedFlags or 1))
            15 -> TrapCardHost.trapCard(firstArg as TrapListState, secondArg as Device, thirdArg as () -> Unit, p1 as Composer, updateChangedFlags(changedFlags or 1))
            16 -> android.support.v4.media.session.b_2.a(firstArg as Device, secondArg as DeviceStatus, thirdArg as (Any?) -> Unit, p1 as Composer, updateChangedFlags(changedFlags or 1))
            17 -> android.support.v4.media.session.b_2.l(secondArg as Modifier, firstArg as TrapDetails, thirdArg as (Any?) -> Unit, p1 as Composer, updateChangedFlags(changedFlags or 1))
            18 -> X.d_2.b(secondArg as Modifier, firstArg as l1.o_2, thirdArg as Function2<Composer, Int, Unit>, p1 as Composer, updateChangedFlags(changedFlags or 1))
            19 -> X.T0_2.b(firstArg as View, secondArg as h1.b_2, thirdArg as () -> Unit, p1 as Composer, updateChangedFlags(changedFlags or 1))
            20 -> UiHelpers.selectionBar(firstArg as () -> Unit, secondArg as (Any?) -> Unit, thirdArg as SetupSelection, p1 as Composer, updateChangedFlags(changedFlags or 1))
            21 -> {
                val composer = p1 as Composer
                // The group is skipped only when p2 masked with 11 equals 2 and the composer
                // reports it may skip. For example, p2 = 2 gives 2 and can skip, while p2 = 3
                // gives 3 and always emits the content below.
                if (((p2 as Number).toInt() and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    // The same 110 value is passed to c_2.m for the outer box and to c_2.f for the
                    // DIRECT image. Changing one without the other makes them differ.
                    val imageBoxSize = 110f
                    val boxModifier = androidx.compose.foundation.layout.c_2.m(modifier, imageBoxSize)
                    val measurePolicy = F.r_2.e(n0.b_2.E, false)
                    // The key hash, the composition locals and the materialized modifier are all
                    // taken before the node starts and are written into it below.
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = n0.a_2.d(composer, boxModifier)
                    val factory = M0.k_2.b
                    // Emitting a node needs an Applier, so invalidApplier is called whenever the
                    // composer's applier is not one.
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    // Box node holding the image
                    composer.startReusableNode()
                    // A node is created from factory only while inserting. On recomposition the
                    // existing node is reused instead.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Each a0.e_2.Y call writes one value into the node with its paired M0.k_2
                    // member: the measure policy, then the local map, and after the hash check the
                    // materialized modifier.
                    a0.e_2.Y(composer, measurePolicy, M0.k_2.g)
                    a0.e_2.Y(composer, localMap, M0.k_2.f)
                    val setCompositeKeyHash = M0.k_2.j
                    // The key hash is written only for a newly inserted node or when the
                    // remembered value differs from it, so an unchanged node is not written to
                    // again.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        util.D_2.s(compositeKeyHash, composer as a0.s_2, compositeKeyHash, setCompositeKeyHash)
                    }
                    a0.e_2.Y(composer, materialized, M0.k_2.d)
                    // The connection type selects both the image modifier and the content scale.
                    // DIRECT gets the full 110 size with K0.k_2.a. Every other value gets size 80,
                    // an extra c_2.d call with 1.0f, and K0.k_2.b.
                    val type = secondArg as ConnectionType
                    val imageModifier = when (type) {
                        ConnectionType.DIRECT -> androidx.compose.foundation.layout.c_2.f(modifier, imageBoxSize)
                        else -> androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.f(modifier, 80f), 1.0f)
                    }
                    val contentScale: K0.O_2 = when (type) {
                        ConnectionType.DIRECT -> K0.k_2.a
                        else -> K0.k_2.b
                    }
                    // changedFlags here is the imageRes stored by the four-argument constructor,
                    // and thirdArg is its contentDescription.
                    UiHelpers.image(ImageResources.painter(changedFlags, composer, 0), thirdArg as String, imageModifier, null, contentScale, 0.0f, null, composer, 8, 104)
                    // Closing the node before the next calls puts the 10-unit F.c_2.a call and the
                    // label after the box, not inside it.
                    composer.endNode()
                    F.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(modifier, 10f))
                    val labelColor = AppColors.label
                    val labelStyle = AppTypography.label
                    // Draws firstArg, the title, with the theme label color and style. Every other
                    // parameter is given as a null, zero or false value.
                    X.T2_2.b(
                        firstArg as String, null, labelColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        labelStyle, composer, 384, 1572864, 65530
                    )
                }
            }
            22 -> ComposeUiUtilsHolder.shareSection(firstArg as ShareTrapViewModel, secondArg as String, thirdArg as () -> Unit, p1 as Composer, updateChangedFlags(changedFlags or 1))
            23 -> ViewLayer.lifecycleObserver(firstArg as androidx.lifecycle.G_2, secondArg as (Any?) -> Unit, thirdArg as () -> Unit, p1 as Composer, updateChangedFlags(changedFlags or 1))
            24 -> ViewHelpers.recordItem(firstArg as ScreenRecord, secondArg as String, thirdArg as () -> Unit, p1 as Composer, updateChangedFlags(changedFlags or 1))
            25 -> (firstArg as i0.a_2).e(secondArg, thirdArg, p1 as Composer, updateChangedFlags(changedFlags) or 1)
            26 -> (firstArg as k0.f_2).e(secondArg, thirdArg as Function2<Composer, Int, Unit>, p1 as Composer, updateChangedFlags(changedFlags or 1))
            // Case 27 casts firstArg to a one-argument function that returns a value, unlike the
            // Unit callbacks in the other cases.
            27 -> androidx.compose.ui.viewinterop.a_2.a(firstArg as (Any?) -> Any?, secondArg as Modifier, thirdArg as (Any?) -> Unit, p1 as Composer, updateChangedFlags(changedFlags or 1))
            28 -> io.sentry.config.a_2.b(firstArg as () -> Unit, secondArg as l1.o_2, thirdArg as Function2<Composer, Int, Unit>, p1 as Composer, updateChangedFlags(changedFlags or 1))
            else -> ViewLayer.sessionView(firstArg as SyncSession, secondArg as SyncItem, thirdArg as () -> Unit, p1 as Composer, updateChangedFlags(changedFlags or 1))
        }
    }

}
