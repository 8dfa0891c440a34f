/*
 * Provides composable and modifier bodies for several screens behind one callable type, chosen by
 * mode. Each mode reads the four untyped slots titleState, visibleState, colorState and
 * resultState as the types it needs, so what a slot means depends on the mode. Mode 0 builds a
 * cursor-drawing modifier for a text field. Mode 1 builds a button row with a dropdown menu, modes
 * 2 and 4 build an action sheet and a variant picker that each get a SheetAction, and mode 3
 * builds two option cards in a flow row. Mode 5 builds a padded column with a provided local, and
 * any other mode builds the content of one animated-content target. Every mode except mode 0 can
 * skip its work when the incoming flags and the composer allow it.
 */
package app.ui.screen

import androidx.compose.animation.AnimatedContentScopeImpl
import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.AnimatedVisibilityScopeImpl
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.input.InputHandler
import app.model.VariantKey
import app.ops.CoroutineScope
import app.runtime.ComposableLambdas
import app.runtime.RuntimeSupport
import app.ui.actions.ScopedStateAction
import app.ui.callbacks.VisibilityCleanup
import app.ui.common.OptionCards
import app.ui.common.ScreenSections
import app.ui.common.StringResources
import app.ui.components.AppButtons
import app.ui.components.ButtonSize
import app.ui.components.ButtonVariant
import app.ui.content.MenuContent
import app.ui.content.ScreenLambdas
import app.ui.content.SheetAction
import app.ui.layout.Alignments
import app.ui.layout.ColumnPolicies
import app.ui.layout.ColumnWeights
import app.ui.layout.RowPolicies
import app.ui.layout.Spacers
import app.ui.locals.ScreenLocals
import app.ui.material.Menus
import app.ui.material.ScreenBody
import app.ui.material.SheetState
import app.ui.model.ScreenState
import app.ui.model.VariantType
import app.ui.nav.DrawCursorBlock
import app.ui.nav.NavigationController
import app.ui.node.NodeSupport
import app.ui.selection.SelectionHandle
import app.ui.sheet.DismissSheetAction
import app.ui.sheet.SheetLayouts
import app.ui.state.StateToggle
import app.ui.theme.MenuColors
import app.ui.variant.PermissionIssue
import app.ui.variant.VariantOption
import app.ui.variant.VariantSelectAction
import kotlin.jvm.internal.Lambda

class ScreenContentLambda : Lambda<Any?>, (Any?, Composer, Int) -> Any? {
    /**
     * Set to 1 by the five-argument constructor and taken from the caller otherwise; every value
     * above 5 falls to the animated-content branch.
     */
    val mode: Int
    /**
     * The four slots stay untyped because each mode casts them differently. For example,
     * titleState is a Brush in mode 0, a MutableState in modes 1 and 3, a Function0 in mode 2 and
     * a VariantType in mode 4.
     */
    val titleState: Any?
    val visibleState: Any?
    val colorState: Any?
    val resultState: Any?

    constructor(titleState: MutableState<*>, visibleState: MutableState<*>, action: Function0<*>, colorState: MutableState<*>, resultState: MutableState<*>) : super(3) {
        // This constructor always yields mode 1, the button row with its dropdown menu.
        this.mode = 1
        this.titleState = titleState
        this.visibleState = visibleState
        this.colorState = colorState
        this.resultState = resultState
    }

    constructor(titleState: Any?, visibleState: Any?, colorState: Any?, resultState: Any?, mode: Int) : super(3) {
        this.mode = mode
        this.titleState = titleState
        this.visibleState = visibleState
        this.colorState = colorState
        this.resultState = resultState
    }

    /**
     * Returns the built Modifier for mode 0 and Unit for every other mode. scope is a Modifier,
     * FlowRowScope, PaddingValues or AnimatedVisibilityScope depending on the mode, and modes 1, 2
     * and 4 ignore it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Composer, intValue: Int): Any? {
        when (mode) {
            0 -> {
                val modifier = scope as Modifier
                // This outer replace group brackets every remembered slot of mode 0, so the slots
                // line up on each pass; it is closed just before the result is returned.
                composer.startReplaceGroup(-84507373)
                var remembered = composer.rememberedValue()
                val empty = Composer.Empty
                // Composer.Empty means nothing has been stored at this slot yet, so one
                // InputHandler is created on first composition and reused afterwards.
                if (remembered === empty) {
                    remembered = InputHandler()
                    composer.updateRememberedValue(remembered)
                }
                val handler = remembered as InputHandler
                val brush = titleState as Brush
                // Only a SolidColor of Color.Unspecified counts as unspecified; a gradient brush
                // and SolidColor(Color.Red) both give true.
                val brushSpecified = !(brush is SolidColor && brush.value == Color.Unspecified)
                val fieldState = visibleState as LegacyTextFieldState
                val value = colorState as TextFieldValue
                val result: Modifier
                // The cursor is drawn only while window and field are focused, the selection is collapsed and the brush is specified.
                if (composer.consume(LocalWindowInfo).isWindowFocused && fieldState.hasFocus && value.selection.collapsed && brushSpecified) {
                    // Each branch opens its own keyed group, so switching between drawing and not
                    // drawing does not mix up their remembered slots.
                    composer.startReplaceGroup(808320157)
                    val selection = value.selection
                    val handlerChanged = composer.changedInstance(handler)
                    var job = composer.rememberedValue()
                    // The collect job is rebuilt whenever the handler instance differs from the
                    // last pass, so the job always holds the current handler.
                    if (handlerChanged || job === empty) {
                        job = StateCollectJob(handler, null)
                        composer.updateRememberedValue(job)
                    }
                    RuntimeSupport.launchedEffect(value.annotatedString, selection, job as Function2<*, *, *>, composer)
                    val offsetMapping = resultState as OffsetMapping
                    // Plain or, rather than ||, makes every changed and changedInstance call run
                    // on each pass, so each call keeps its own slot in the same order.
                    // Short-circuiting would skip the later checks once one of them returned true.
                    val inputsChanged = composer.changedInstance(handler) or composer.changedInstance(offsetMapping) or composer.changed(value) or composer.changedInstance(fieldState)
                    val changed = composer.changed(brush) or inputsChanged
                    var drawBlock = composer.rememberedValue()
                    // The draw block captures the handler, offset mapping, value, field state and
                    // brush, so it is replaced whenever any of these changed.
                    if (changed || drawBlock === empty) {
                        drawBlock = DrawCursorBlock(handler, offsetMapping, value, fieldState, brush, 1)
                        composer.updateRememberedValue(drawBlock)
                    }
                    result = modifier.drawWithContent(drawBlock as ContentDrawScope.() -> Unit)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(809534830)
                    composer.endReplaceGroup()
                    // With no cursor to draw, the plain Modifier is returned and nothing is added
                    // to the chain.
                    result = Modifier
                }
                composer.endReplaceGroup()
                return result
            }
            1 -> {
                // Skip test: with intValue 16 the masked value is 16, and a composer that is
                // skipping skips the whole row. With 17 or 80 the mask keeps the extra bit, so the
                // row is rebuilt.
                if ((intValue and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    val spacing = 10.dp
                    // The same 10 dp serves as the horizontal padding and as the gap between
                    // children.
                    val rowModifier = modifier.padding(horizontal = spacing)
                    val arrangement = Arrangement.spacedBy(spacing)
                    val verticalAlignment = Alignments.vertical
                    val rowPolicy = RowPolicies.measurePolicy(arrangement, verticalAlignment, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    // The key hash, the locals and the materialized modifier are read before
                    // startReusableNode and are written to the node after it.
                    val materialized = composer.materialize(rowModifier)
                    val factory = ComposeUiNode.Constructor
                    val hasApplier = composer.applier is Applier<*>
                    // If the applier check fails, invalidApplier is called and a
                    // NullPointerException is thrown before any node is started.
                    if (!hasApplier) {
                        RuntimeSupport.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    // On insert a new layout node is created from the factory; on later passes the
                    // existing node is reused and only its properties are updated below.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    RuntimeSupport.updateNode(composer, rowPolicy, setMeasurePolicy)
                    val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
                    RuntimeSupport.updateNode(composer, localMap, setLocalMap)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only on insert or when it differs from the
                    // remembered one, which saves a write on unchanged passes.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeSupport.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    RuntimeSupport.updateNode(composer, materialized, setModifier)
                    val secondary = ButtonVariant.secondary
                    val small = ButtonSize.small
                    composer.startReplaceGroup(-1575371349)
                    // Remembered with no keys: the toggle built from titleState on first
                    // composition is reused for as long as this slot lives.
                    var firstAction = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (firstAction === empty) {
                        firstAction = StateToggle(titleState as MutableState<*>, 10)
                        composer.updateRememberedValue(firstAction)
                    }
                    val onFirstClick = firstAction as Function0<*>
                    composer.endReplaceGroup()
                    AppButtons.button(null, onFirstClick, false, secondary, small, false, false, null, ScreenLambdas.buttonContent, composer, 100690992, 229)
                    // The inner row is packed at the start with no spacing and holds the menu
                    // button and the dropdown menu.
                    val innerPolicy = RowPolicies.measurePolicy(Arrangement.Start, verticalAlignment, composer, 0)
                    val innerKeyHash = composer.compoundKeyHash
                    val innerLocalMap = composer.currentCompositionLocalMap
                    val innerMaterialized = composer.materialize(modifier)
                    if (!hasApplier) {
                        RuntimeSupport.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeSupport.updateNode(composer, innerPolicy, setMeasurePolicy)
                    RuntimeSupport.updateNode(composer, innerLocalMap, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                        NodeSupport.applyKeyHash(innerKeyHash, composer, innerKeyHash, setKeyHash)
                    }
                    RuntimeSupport.updateNode(composer, innerMaterialized, setModifier)
                    composer.startReplaceGroup(536426519)
                    var menuAction = composer.rememberedValue()
                    // The menu button action and the dismiss action are both StateToggle instances
                    // over this same state, built with 11 and 12.
                    val expandedState = visibleState as MutableState<*>
                    if (menuAction === empty) {
                        menuAction = StateToggle(expandedState, 11)
                        composer.updateRememberedValue(menuAction)
                    }
                    val onMenuClick = menuAction as Function0<*>
                    composer.endReplaceGroup()
                    AppButtons.menuButton(null, onMenuClick, false, secondary, small, true, null, ScreenLambdas.menuButtonContent, null, composer, 12807216, 325)
                    val menuModifier = modifier.background(MenuColors.background, RectangleShape)
                    // Reading the state's value during composition means a change to it recomposes
                    // this content; a value that is not a Boolean fails the cast.
                    val expanded = expandedState.value as Boolean
                    composer.startReplaceGroup(536439832)
                    var dismissAction = composer.rememberedValue()
                    if (dismissAction === empty) {
                        dismissAction = StateToggle(expandedState, 12)
                        composer.updateRememberedValue(dismissAction)
                    }
                    val onDismiss = dismissAction as Function0<*>
                    composer.endReplaceGroup()
                    val firstSelection = colorState as MutableState<*>
                    val secondSelection = resultState as MutableState<*>
                    // The menu content is remembered under a fixed key and gets the expanded state
                    // plus both selection states, with colorState first and resultState second.
                    Menus.dropdownMenu(
                        expanded, onDismiss, menuModifier, 0L, null, null, null, 0L, 0.0f, 0.0f, null,
                        ComposableLambdas.rememberLambda(-458966729, MenuContent(expandedState, firstSelection, secondSelection, 0), composer),
                        composer, 432, 48
                    )
                    // Two endNode calls close the inner row and then the outer one, matching the
                    // two startReusableNode calls in reverse order.
                    composer.endNode()
                    composer.endNode()
                }
                return Unit
            }
            2 -> {
                if ((intValue and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Mode 2 slots: titleState is the close callback, visibleState the coroutine
                    // scope, colorState the sheet state and resultState the selection. The dismiss
                    // action and the sheet action share the scope, the sheet state and the
                    // selection.
                    val coroutineScope = visibleState as CoroutineScope
                    val onClose = titleState as Function0<*>
                    val sheetState = colorState as SheetState
                    val selection = resultState as MutableState<*>
                    SheetLayouts.actionSheet(DismissSheetAction(onClose, coroutineScope, sheetState, selection), SheetAction(coroutineScope, sheetState, selection, 6), composer, 0)
                }
                return Unit
            }
            3 -> {
                val flowScope = scope as FlowRowScope
                var dirty = intValue
                // When the bits in 0xe are clear, the scope is compared here: 4 is added if it
                // changed, 2 if it did not.
                if ((intValue and 0xe) == 0) {
                    dirty = intValue or (if (composer.changed(flowScope)) 4 else 2)
                }
                // Example: intValue 16 with an unchanged scope gives dirty 18, and 18 and 0x5b is
                // 18, so a composer that is skipping skips. A changed scope gives 20, which masks
                // to 16, so the cards are rebuilt.
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    // Both cards take weight 1 with fill, so they split the row's free width
                    // equally around the 10 dp spacer.
                    val firstModifier = with(flowScope) { modifier.weight(1.0f, true) }
                    val firstTitle = StringResources.get(composer, 2132017722)
                    val firstDescription = StringResources.get(composer, 2132017722)
                    val firstOption = VariantOption.C20
                    val selected = titleState as MutableState<*>
                    // A card shows as selected when the stored VariantOption equals its own
                    // option, so at most one of C20 and A24 is selected at a time.
                    val firstSelected = selected.value as VariantOption == firstOption
                    val coroutineScope = visibleState as CoroutineScope
                    val onSelect = colorState as Function1<*, *>
                    OptionCards.optionCard(firstModifier, firstTitle, 2131231266, firstDescription, firstSelected, VariantSelectAction(coroutineScope, onSelect, selected, 0), firstOption, composer, 1573248)
                    Spacers.spacer(composer, modifier.width(10.dp))
                    val secondModifier = with(flowScope) { modifier.weight(1.0f, true) }
                    val secondTitle = StringResources.get(composer, 2132017899)
                    val secondDescription = StringResources.get(composer, 2132017899)
                    val secondOption = VariantOption.A24
                    val secondSelected = selected.value as VariantOption == secondOption
                    val selectionHandle = resultState as SelectionHandle
                    // Unlike the first card, the second card's action is a ScopedStateAction built
                    // from the SelectionHandle in resultState instead of the callback in
                    // colorState.
                    OptionCards.optionCard(secondModifier, secondTitle, 2131231261, secondDescription, secondSelected, ScopedStateAction(coroutineScope, selectionHandle, selected, 20), secondOption, composer, 1573248)
                }
                return Unit
            }
            4 -> {
                if ((intValue and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Only VariantType.C20 maps to VariantKey.c20; every other variant type maps
                    // to a24.
                    val variantKey = when (titleState as VariantType) {
                        VariantType.C20 -> VariantKey.c20
                        else -> VariantKey.a24
                    }
                    val sheetState = colorState as SheetState
                    val coroutineScope = visibleState as CoroutineScope
                    val selection = resultState as MutableState<*>
                    ScreenSections.variantPicker(variantKey, SheetAction(coroutineScope, sheetState, selection, 26), composer, 0)
                }
                return Unit
            }
            5 -> {
                val padding = scope as PaddingValues
                var dirty = intValue
                if ((intValue and 0xe) == 0) {
                    // Same dirty-bit logic as mode 3, here comparing the padding values.
                    dirty = intValue or (if (composer.changed(padding)) 4 else 2)
                }
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    // The outer column fills the width and applies the incoming padding;
                    // everything below is emitted inside it.
                    val columnModifier = modifier.fillMaxWidth(1.0f).padding(padding)
                    val verticalArrangement = Arrangement.Top
                    val horizontalAlignment = Alignments.horizontal
                    val columnPolicy = ColumnPolicies.measurePolicy(verticalArrangement, horizontalAlignment, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(columnModifier)
                    val factory = ComposeUiNode.Constructor
                    val hasApplier = composer.applier is Applier<*>
                    if (!hasApplier) {
                        RuntimeSupport.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    RuntimeSupport.updateNode(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
                    RuntimeSupport.updateNode(composer, localMap, setLocalMap)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeSupport.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    RuntimeSupport.updateNode(composer, materialized, setModifier)
                    // The inner column is weighted through ColumnWeights.fill and padded 20 dp at
                    // top and bottom.
                    val innerModifier = ColumnWeights.fill(modifier).padding(vertical = 20.dp)
                    val innerPolicy = ColumnPolicies.measurePolicy(verticalArrangement, horizontalAlignment, composer, 0)
                    val innerKeyHash = composer.compoundKeyHash
                    val innerLocalMap = composer.currentCompositionLocalMap
                    val innerMaterialized = composer.materialize(innerModifier)
                    if (!hasApplier) {
                        RuntimeSupport.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeSupport.updateNode(composer, innerPolicy, setMeasurePolicy)
                    RuntimeSupport.updateNode(composer, innerLocalMap, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                        NodeSupport.applyKeyHash(innerKeyHash, composer, innerKeyHash, setKeyHash)
                    }
                    RuntimeSupport.updateNode(composer, innerMaterialized, setModifier)
                    val local = ScreenLocals.local
                    val screenState = titleState as ScreenState
                    // The screen state's providedValue is bound to ScreenLocals.local for the
                    // ScreenBody lambda handed to provideLocal.
                    val provided = local.provides(screenState.providedValue)
                    val onBack = resultState as Function0<*>
                    val variantType = visibleState as VariantType
                    val navigation = colorState as NavigationController
                    RuntimeSupport.provideLocal(provided, ComposableLambdas.rememberLambda(-816335984, ScreenBody(variantType, navigation, screenState, onBack, 2), composer), composer, 56)
                    // This endNode closes the inner column, so the spacer and the issue list
                    // become children of the outer column, placed after the weighted inner one.
                    composer.endNode()
                    Spacers.spacer(composer, modifier.height(15.dp))
                    // The issue list is always given exactly one entry, the
                    // notifications-not-permitted issue.
                    ScreenSections.issueList(null, null, listOf(PermissionIssue.NotificationsNotPermitted), composer, 384, 3)
                    composer.endNode()
                }
                return Unit
            }
            else -> {
                val visibilityScope = scope as AnimatedVisibilityScope
                var dirty = intValue
                // When neither bit of 6 is set, the scope is compared here: bit 8 selects
                // changedInstance over changed, and then 4 or 2 is added as in the other modes.
                if ((intValue and 6) == 0) {
                    val scopeChanged = if ((intValue and 8) == 0) composer.changed(visibilityScope) else composer.changedInstance(visibilityScope)
                    dirty = intValue or (if (scopeChanged) 4 else 2)
                }
                // Example: intValue 16 with an unchanged scope gives dirty 18, which masked by
                // 0x13 is still 18, so a composer that is skipping skips. A dirty value of 20
                // masks to 16, and the content is rebuilt.
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val visibleItems = titleState as SnapshotStateList<*>
                    val targetState = visibleState
                    val rootScope = colorState as AnimatedContentTransitionScopeImpl<Any?>
                    // Non-short-circuit or keeps all three checks, and therefore their slots,
                    // running on every pass.
                    val changed = composer.changed(visibleItems) or composer.changedInstance(targetState) or composer.changedInstance(rootScope)
                    var cleanup = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (changed || cleanup === empty) {
                        cleanup = VisibilityCleanup(visibleItems, targetState, rootScope, 23)
                        composer.updateRememberedValue(cleanup)
                    }
                    // The cleanup object is the disposable-effect callback keyed on the visibility
                    // scope; it is rebuilt whenever the list, the target state or the root scope
                    // changes.
                    RuntimeSupport.disposableEffect(visibilityScope, cleanup as Function1<*, *>, composer)
                    val sizeMap = rootScope.targetSizeMap
                    // Each composition of this target writes its current target size into the root
                    // scope's map under targetState, replacing any earlier entry. The cast fails
                    // if the scope is not an AnimatedVisibilityScopeImpl.
                    sizeMap[targetState] = (visibilityScope as AnimatedVisibilityScopeImpl).targetSize
                    var contentScope = composer.rememberedValue()
                    // One AnimatedContentScopeImpl is kept per slot and is passed, together with
                    // targetState, to the content function held in resultState with flags 0.
                    if (contentScope === empty) {
                        contentScope = AnimatedContentScopeImpl()
                        composer.updateRememberedValue(contentScope)
                    }
                    val animatedScope = contentScope as AnimatedContentScopeImpl
                    (resultState as Function4<Any?, Any?, Composer, Int, Any?>)(animatedScope, targetState, composer, 0)
                }
                return Unit
            }
        }
    }
}
