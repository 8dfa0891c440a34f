/*
 * Runs one of ten bodies chosen by `kind`, each reading its captured values from `first`, `second`
 * and `third`. Most bodies take a Composer in p1 and a changed mask in p2 that may let them skip.
 * They then call a screen composable or emit column and box nodes step by step. Kinds 1 and 2
 * instead take a number in p1 and pass on a float derived from it. Kind 3 takes a Density and
 * Constraints and returns grid slots, the only result that is not Unit. Any kind above 8 runs the
 * last branch.
 */
package app.compose.lambdas

import androidx.compose.foundation.layout.HorizontalAlignElement
import app.ui.common.WebHolder
import coroutines.Builders
import app.ops.CoroutineScope
import app.trap2.TrapDetailsKt
import foundation.ContentLambda
import foundation.ScrollState
import foundation.ShareAction
import gestures.DragNode
import gestures.Scroller
import grid.GridSlots
import jobs.DispatchJob
import kotlin.jvm.internal.Lambda
import lambda.ComposableLambda
import lambda.ComposableLambdas
import layout.Arrangements
import layout.Boxes
import layout.ColumnScopeImpl
import layout.Columns
import layout.HorizontalArrangement
import layout.PaddingValues
import material.Buttons
import material.Colors
import material.Dimens
import material.Elevations
import material.MaterialLambda
import material.Paddings
import material.ShareSheetState
import material.Typography
import node.NodeUpdaters
import pages.PageTarget
import runtime.Applier
import app.lambdas2.Composer
import runtime.ComposerDefaults
import runtime.ComposerHelpers
import app.lambdas2.ComposerImpl
import runtime.State
import screens.ButtonContents
import app.trap2.SelectionHandler
import screens.SelectionModel
import app.callbacks.DispatchLambda
import theme.ContentStyles
import tokens.Tokens
import app.traps2.ConnectedTrap
import ui.Alignments
import ui.Modifier
import ui.ModifierMaterializer
import uilayout.LayoutHostContent
import uilayout.LayoutHostState
import uilayout.LayoutHosts
import uilayout.LayoutLambda
import unit.Constraints
import unit.Density
import unit.LayoutDirection
import util.KeyHashes

// One lambda class shared by several call sites; `kind` selects the body that runs.
@Suppress("UNCHECKED_CAST")
class SwitchingComposeLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Kind 8 stores the scroll state in `first` and the modifier in `second`, the reverse of this
     * parameter list, which is the order the kind 8 branch reads them in.
     */
    constructor(modifier: Modifier, scrollState: ScrollState, content: ComposableLambda) :
        this(scrollState, modifier, content, 8)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val columnScope = ColumnScopeImpl.INSTANCE
        val emptyModifier = Modifier
        return when (kind) {
            0 -> {
                val composer = p1 as Composer
                // The body is skipped only when the low two bits of p2 equal 2 and the composer
                // reports skipping. For example, p2 = 6 gives 6 and 3 = 2, so it may skip, while
                // p2 = 7 gives 3 and always runs the body.
                if (((p2 as Number).toInt() and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                val layoutLambda = third as LayoutLambda
                val viewModel = first as TrapViewModel
                // The content for TrapScreen is a ContentLambda capturing the layout lambda and
                // view model, passed through rememberComposableLambda with a fixed key and this
                // composer.
                val content = ComposableLambdas.rememberComposableLambda(1156688164, ContentLambda(1, layoutLambda, viewModel), composer)
                TrapScreenKt.TrapScreen(viewModel, second as Modifier, content, composer, 384)
                Unit
            }
            1 -> {
                // Kind 1 subtracts the field w of `first` from p1, converts the difference through
                // the Scroller in `second`, and dispatches it on the DragNode's scroller. The
                // converted result is added back to w. For example, with w = 10 and p1 = 25 the
                // difference is 15, and if 15 comes back, w becomes 25.
                val dragAmount = (p1 as Number).toFloat()
                val consumed = first as kotlin.jvm.internal.u_2
                val delta = dragAmount - consumed.w
                val scroller = second as Scroller
                val offset = scroller.toOffset(scroller.reverse(delta))
                val logic = (third as DragNode).scroller
                val dispatched = scroller.reverse(scroller.toFloat(Scroller.dispatchScroll(logic, logic.scope, offset, 1)))
                consumed.w += dispatched
                Unit
            }
            2 -> {
                // Kind 2 wraps the float in p1, the dispatch lambda and the page target in a
                // DispatchJob and hands it to Builders.launch with the CoroutineScope in `first`.
                val delta = (p1 as Number).toFloat()
                val dispatch = second as DispatchLambda
                val page = third as PageTarget
                val job = DispatchJob(delta, dispatch, page, null)
                Builders.launch(first as CoroutineScope, null, null, job, 3)
                Unit
            }
            3 -> {
                // Kind 3 is a measure callback. The require throws IllegalArgumentException when
                // the max width is Int.MAX_VALUE, because equal thirds cannot be taken of an
                // unbounded width. The layout direction is fixed to Ltr for both padding and
                // arrangement.
                val density = p1 as Density
                val constraints = (p2 as Constraints).value
                require(Constraints.maxWidth(constraints) != Int.MAX_VALUE) {
                    "LazyVerticalGrid's width should be bound by parent."
                }
                val layoutDirection = LayoutDirection.Ltr
                val padding = first as PaddingValues
                val startPadding = androidx.compose.foundation.layout.a_2.e(padding, layoutDirection)
                val horizontalPadding = androidx.compose.foundation.layout.a_2.d(padding, layoutDirection) + startPadding
                // The two padding values read through a_2.e and a_2.d are summed in Dp and rounded
                // to pixels once before being subtracted from the max width.
                val availableWidth = Constraints.maxWidth(constraints) - density.roundToPx(horizontalPadding)
                val arrangement = third as HorizontalArrangement
                val spacing = density.roundToPx(arrangement.spacing())
                // Three equal columns; the remainder goes one pixel each to the first columns.
                val freeWidth = availableWidth - 2 * spacing
                // Two gaps are removed for three columns. With availableWidth 1001 and spacing 8,
                // freeWidth is 985, cellWidth 328 and remainder 1, so the sizes are 329, 328, 328.
                // If padding and gaps exceed the width, Kotlin's truncating division turns a
                // freeWidth of -7 into cellWidth -2 and remainder -1, so no column gets the extra
                // pixel.
                val cellWidth = freeWidth / 3
                val remainder = freeWidth % 3
                val sizes = ArrayList<Int>(3)
                for (index in 0 until 3) {
                    sizes.add((if (index < remainder) 1 else 0) + cellWidth)
                }
                val cellSizes = sizes.toIntArray()
                // positions needs one slot per cell and is filled in place by arrange. GridSlots
                // pairs both arrays.
                val positions = IntArray(cellSizes.size)
                arrangement.arrange(density, availableWidth, cellSizes, layoutDirection, positions)
                GridSlots(cellSizes, positions)
            }
            4 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                LayoutHosts.LayoutHost(first as LayoutHostState, second as LayoutHostContent, third as Function2<Any?, Any?, Any?>, composer, 0)
                Unit
            }
            5 -> {
                val composer = p1 as Composer
                // Kinds 5 and 6 mask p2 with 0xb instead of 3. For example, p2 = 6 gives 2 and may
                // skip, while p2 = 10 gives 10 and runs the body.
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                val impl = composer as ComposerImpl
                // The click action is remembered inside a replaceable group. It is rebuilt only
                // when `changed` reports a different sheet state or nothing has been stored yet.
                // The two State objects are captured at build time, so a change in them alone does
                // not rebuild the action.
                impl.startReplaceableGroup(-448678056)
                val sheetState = first as ShareSheetState
                val changed = impl.changed(sheetState)
                var onClick = impl.rememberedValue()
                if (changed || onClick === ComposerDefaults.Empty) {
                    val contentState = third as State<*>
                    val primaryState = second as State<*>
                    onClick = ShareAction(sheetState, primaryState, contentState, 11)
                    impl.updateRememberedValue(onClick)
                }
                val action = onClick as Function0<Unit>
                // end(false) closes that group before the button is emitted.
                impl.end(false)
                Buttons.button(action, null, false, null, null, null, null, null, null, ButtonContents.label, impl, 805306368, 510)
                Unit
            }
            6 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                val model = third as SelectionModel
                // Three handlers over the same model, with modes 0, 1 and 2, become onSelect,
                // onOpen and onLongPress. They are created anew on every run of this body.
                val onSelect = SelectionHandler(model, 0)
                val onOpen = SelectionHandler(model, 1)
                val onLongPress = SelectionHandler(model, 2)
                val onDismiss = second as Function0<Unit>
                TrapDetailsKt.TrapDetails(first as ConnectedTrap, onDismiss, onSelect, onOpen, onLongPress, composer, 0)
                Unit
            }
            7 -> {
                val composer = p1 as Composer
                if ((3 and (p2 as Number).toInt()) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // Kind 7 emits a column containing two sibling boxes: one for the content in
                // `first`, then a centred, padded one for title and label. Each node reads its
                // policy, key hash, locals and modifier first, then either creates a node when
                // inserting or reuses the existing one, and then sets those four values.
                val columnPolicy = Columns.columnMeasurePolicy(Arrangements.Top, Alignments.Start, composer, 6)
                val impl = composer as ComposerImpl
                val columnKeyHash = impl.compoundKeyHash
                val columnLocals = impl.currentCompositionLocalMap()
                val columnModifier = ModifierMaterializer.materialize(composer, emptyModifier)
                val factory = NodeUpdaters.nodeFactory
                // The applier check result is computed once and reused before each of the three
                // nodes.
                val hasApplier = impl.applier is Applier
                if (!hasApplier) {
                    ComposerHelpers.invalidApplier()
                }
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                val setMeasurePolicy = NodeUpdaters.setMeasurePolicy
                ComposerHelpers.update(composer, columnPolicy, setMeasurePolicy)
                val setLocals = NodeUpdaters.setLocals
                ComposerHelpers.update(composer, columnLocals, setLocals)
                val setKeyHash = NodeUpdaters.setKeyHash
                // The key hash is written only when inserting or when the remembered value differs
                // from the current compound key hash.
                if (impl.inserting || impl.rememberedValue() != columnKeyHash) {
                    KeyHashes.applyKeyHash(columnKeyHash, impl, columnKeyHash, setKeyHash)
                }
                val setModifier = NodeUpdaters.setModifier
                ComposerHelpers.update(composer, columnModifier, setModifier)

                val boxModifier = columnScope.fillModifier(emptyModifier, false)
                val topStart = Alignments.TopStart
                val boxPolicy = Boxes.boxMeasurePolicy(topStart, false)
                val boxKeyHash = impl.compoundKeyHash
                val boxLocals = impl.currentCompositionLocalMap()
                val materializedBox = ModifierMaterializer.materialize(composer, boxModifier)
                if (!hasApplier) {
                    ComposerHelpers.invalidApplier()
                }
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                ComposerHelpers.update(composer, boxPolicy, setMeasurePolicy)
                ComposerHelpers.update(composer, boxLocals, setLocals)
                if (impl.inserting || impl.rememberedValue() != boxKeyHash) {
                    KeyHashes.applyKeyHash(boxKeyHash, impl, boxKeyHash, setKeyHash)
                }
                ComposerHelpers.update(composer, materializedBox, setModifier)
                (first as Function3<Any?, Any?, Any?, Any?>).invoke(columnScope, composer, 6)
                // This end closes the first box while the column stays open, so the label box
                // becomes its sibling. The three end(true) calls must mirror the three
                // startReusableNode calls.
                impl.end(true)

                val centerHorizontally = Alignments.CenterHorizontally
                val labelModifier = androidx.compose.foundation.layout.a_2.g(HorizontalAlignElement(centerHorizontally), Paddings.content)
                val labelPolicy = Boxes.boxMeasurePolicy(topStart, false)
                val labelKeyHash = impl.compoundKeyHash
                val labelLocals = impl.currentCompositionLocalMap()
                val materializedLabel = ModifierMaterializer.materialize(composer, labelModifier)
                if (!hasApplier) {
                    ComposerHelpers.invalidApplier()
                }
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                ComposerHelpers.update(composer, labelPolicy, setMeasurePolicy)
                ComposerHelpers.update(composer, labelLocals, setLocals)
                if (impl.inserting || impl.rememberedValue() != labelKeyHash) {
                    KeyHashes.applyKeyHash(labelKeyHash, impl, labelKeyHash, setKeyHash)
                }
                ComposerHelpers.update(composer, materializedLabel, setModifier)
                Tokens.value
                val color = Colors.color(composer, 26)
                val style = Typography.style(composer, 10)
                val label = third as ComposableLambda
                val title = second as Function2<Any?, Any?, Any?>
                // ContentStyles.provide receives the Colors.color and Typography.style results
                // together with a remembered MaterialLambda wrapping title and label.
                ContentStyles.provide(color, style, ComposableLambdas.rememberComposableLambda(642347978, MaterialLambda(title, label, 1), composer), composer, 384)
                // The first end closes the label box and the second closes the column opened at
                // the start of this branch.
                impl.end(true)
                impl.end(true)
                Unit
            }
            8 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // Kind 8 passes the modifier from `second` through a_2.j, using
                // Dimens.verticalPadding, and a_2.m, then through withScroll with the ScrollState
                // in `first`. It emits one column whose children come from invoking `third` with
                // the column scope.
                val verticalPadding = Dimens.verticalPadding
                val modifier = WebHolder.withScroll(
                    androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.layout.a_2.j(second as Modifier, 0.0f, verticalPadding, 1), 2),
                    first as ScrollState,
                )
                val columnPolicy = Columns.columnMeasurePolicy(Arrangements.Center, Alignments.Start, composer, 0)
                val impl = composer as ComposerImpl
                val keyHash = impl.compoundKeyHash
                val locals = impl.currentCompositionLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, modifier)
                val factory = NodeUpdaters.nodeFactory
                if (impl.applier !is Applier) {
                    ComposerHelpers.invalidApplier()
                }
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                ComposerHelpers.update(composer, columnPolicy, NodeUpdaters.setMeasurePolicy)
                ComposerHelpers.update(composer, locals, NodeUpdaters.setLocals)
                val setKeyHash = NodeUpdaters.setKeyHash
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    KeyHashes.applyKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                ComposerHelpers.update(composer, materialized, NodeUpdaters.setModifier)
                (third as Function3<Any?, Any?, Any?, Any?>).invoke(columnScope, composer, 6)
                impl.end(true)
                Unit
            }
            else -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // This branch serves every kind above 8. It passes the bare modifier with
                // "Container" to the layout a_2.c, then hands the result and a LayoutLambda to the
                // draw a_2.c, and emits one box around the Function2 in `third`.
                val modifier = androidx.compose.ui.layout.a_2.c(emptyModifier, "Container")
                val state = first as State<*>
                // state::value is a bound property reference, so the state's value is read
                // whenever the reference is called, not at this line.
                val valueRef = state::value
                Elevations.level
                val padding = second as PaddingValues
                val drawModifier = androidx.compose.ui.draw.a_2.c(modifier, LayoutLambda(19, valueRef, padding))
                val boxPolicy = Boxes.boxMeasurePolicy(Alignments.TopStart, true)
                val impl = composer as ComposerImpl
                val keyHash = impl.compoundKeyHash
                val locals = impl.currentCompositionLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, drawModifier)
                val factory = NodeUpdaters.nodeFactory
                if (impl.applier !is Applier) {
                    ComposerHelpers.invalidApplier()
                }
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                ComposerHelpers.update(composer, boxPolicy, NodeUpdaters.setMeasurePolicy)
                ComposerHelpers.update(composer, locals, NodeUpdaters.setLocals)
                val setKeyHash = NodeUpdaters.setKeyHash
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    KeyHashes.applyKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                ComposerHelpers.update(composer, materialized, NodeUpdaters.setModifier)
                (third as Function2<Any?, Any?, Any?>).invoke(composer, 0)
                // end(true) closes the box after `third` has run with changed flags 0.
                impl.end(true)
                Unit
            }
        }
    }
}
