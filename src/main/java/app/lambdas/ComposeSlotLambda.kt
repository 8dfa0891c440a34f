/*
 * Builds the content and modifiers for four Compose slots, choosing one branch by the kind number
 * each constructor fixes: a clickable modifier, a bottom-sheet dialog, a top-bar action row with a
 * dropdown menu, and button content made of an icon and a label. Every branch takes the Composer
 * as its second argument and the changed flags as its third, and it emits groups and layout nodes
 * by hand. Each start call is paired with a matching end call in the same order. Remembered
 * callbacks are kept in the composer's slot table, so they live across recompositions. Each one is
 * rebuilt only when its captured action changes.
 */
package app.lambdas

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.ui.components.ScopedAction
import app.callbacks.CallbackLambda
import app.menu.MenuContentLambda
import app.menu.MenuStateLambda
import app.outline.ComposeOutlines
import app.sheet.DetailMode
import app.sheet.PrimaryMode
import app.sheet.SecondaryMode
import app.sheet.SheetMode
import app.sheet.actions.DismissAction
import app.ui.button.AppButtons
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.button.IconPlacement
import app.ui.common.StringResources
import app.ui.compose.ComposableLambdaFactory
import app.ui.icons.ButtonIcons

/**
 * Kind picks the branch in invoke. The other four fields are shared by all kinds, but each kind
 * stores different things in them, and invoke casts each one back to the type its constructor put
 * there.
 */
class ComposeSlotLambda private constructor(
    private val kind: Int,
    private val enabled: Boolean,
    private val callback: Function<*>,
    private val value: Any?,
    private val content: Any?
) : Function3<Any?, Any?, Int, Any?> {

    /**
     * Kind 2 keeps the menu state in value, the main button action in callback and the menu item
     * action in content.
     */
    constructor(
        menuState: MutableState<Boolean>,
        onAction: Function0<*>,
        onMenuItem: Function0<*>,
        enabled: Boolean
    ) : this(2, enabled, onAction, menuState, onMenuItem)

    /**
     * Kind 3 keeps the icon composable in callback, the optional label in value and the icon
     * placement in content.
     */
    constructor(
        iconPlacement: IconPlacement,
        enabled: Boolean,
        label: String?,
        icon: Function2<*, *, *>
    ) : this(3, enabled, icon, label, iconPlacement)

    /**
     * Kind 1 keeps the confirm action in callback, the sheet mode in value and the dismiss action
     * in content.
     */
    constructor(
        enabled: Boolean,
        mode: SheetMode,
        onConfirm: Function0<*>,
        onDismiss: DismissAction
    ) : this(1, enabled, onConfirm, mode, onDismiss)

    /**
     * Kind 0 keeps onClick in callback, the click label in value and the role in content.
     */
    constructor(
        enabled: Boolean,
        label: String?,
        role: Role?,
        onClick: Function0<*>
    ) : this(0, enabled, onClick, label, role)

    // Kind 0: clickable modifier using the local indication
    // p1 = Modifier receiver, p2 = Composer, p3 = $changed
    override fun invoke(p1: Any?, p2: Any?, p3: Int): Any? = when (kind) {
        // Nothing here is skipped, because the result is a modifier that must be returned on every
        // call.
        0 -> {
            val composer = p2 as Composer
            composer.startReplaceGroup(-756081143)
            val indication = composer.consume(LocalIndication)
            val interactionSource: MutableInteractionSource?
            if (indication is IndicationNodeFactory) {
                // This empty group gives the factory branch its own key, so the composer can tell
                // the two branches apart if the indication type changes between compositions.
                composer.startReplaceGroup(617140216)
                composer.endReplaceGroup()
                interactionSource = null
            } else {
                composer.startReplaceGroup(617248189)
                var remembered = composer.rememberedValue()
                // Composer.Empty shows that nothing was stored yet, so the source is created only
                // on the first composition of this group.
                if (remembered == Composer.Empty) {
                    remembered = MutableInteractionSource()
                    composer.updateRememberedValue(remembered)
                }
                interactionSource = remembered as MutableInteractionSource
                composer.endReplaceGroup()
            }
            // Argument order here is interaction source, indication, enabled, click label, role,
            // then the click action.
            val modifier = Modifier.clickable(
                interactionSource,
                indication,
                enabled,
                value as String?,
                content as Role?,
                callback as () -> Unit
            )
            // Closes the group opened at the start of this branch, after both inner groups are
            // already closed.
            composer.endReplaceGroup()
            modifier
        }

        // Kind 1: modal bottom sheet content showing a dialog
        // p1 = sheet scope (unused), p2 = Composer, p3 = $changed
        1 -> {
            val composer = p2 as Composer
            // The body is skipped only when the changed flags masked with 0x51 equal 16 and the
            // composer reports it may skip; otherwise the dialog is recomposed.
            if (p3 and 0x51 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else if (enabled) {
                composer.startReplaceGroup(-1587508435)
                val mode = value as SheetMode
                // For example, PrimaryMode or SecondaryMode gives true and any other mode gives
                // false; the result is passed to the dialog as its highlight flag.
                val highlighted = mode == PrimaryMode || mode == SecondaryMode
                val title = StringResources.string(composer, 2132017962)
                val groupKey: Int
                val messageId: Int
                // The check is equality against a new DetailMode(null), so the result depends on
                // how DetailMode defines equals. Each outcome gets its own group key, so switching
                // the message does not disturb the slot table.
                if (mode == DetailMode(null)) {
                    groupKey = -1575221368
                    messageId = 2132017957
                } else {
                    groupKey = -1575219044
                    messageId = 2132017956
                }
                val message = ComposeOutlines.stringInGroup(composer, groupKey, messageId, composer, false)
                val primaryLabel = StringResources.string(composer, 2132017594)
                val secondaryLabel = StringResources.string(composer, 2132017381)
                composer.startReplaceGroup(-1575210513)
                val action = callback as Function0<*>
                // The ScopedAction wrapper is rebuilt only on the first composition or when the
                // action changes by the composer's comparison. Otherwise the dialog gets the same
                // instance and sees no change.
                val actionChanged = composer.changed(action)
                var onConfirm = composer.rememberedValue()
                if (actionChanged || onConfirm == Composer.Empty) {
                    onConfirm = ScopedAction(action, 24)
                    composer.updateRememberedValue(onConfirm)
                }
                composer.endReplaceGroup()
                val onDismiss = content as Function0<*>
                // onDismiss is passed both as the secondary button action and as the separate
                // dismiss callback, so both paths run the same action.
                AppDialogs.showConfirmationDialog(
                    title, message, primaryLabel, false, highlighted, onConfirm as Function0<*>, null, null,
                    secondaryLabel, onDismiss, onDismiss, null, composer, 0, 0, 2248
                )
                composer.endReplaceGroup()
            } else {
                // This branch has no primary or secondary label. onDismiss is passed in the
                // confirm position and again as the dismiss callback, so the only available action
                // dismisses.
                composer.startReplaceGroup(-1586621060)
                val title = StringResources.string(composer, 2132017962)
                val message = StringResources.string(composer, 2132017961)
                val onDismiss = content as Function0<*>
                AppDialogs.showConfirmationDialog(
                    title, message, null, false, false, onDismiss, null, null,
                    null, null, onDismiss, null, composer, 0, 0, 3036
                )
                composer.endReplaceGroup()
            }
            Unit
        }

        // Kind 2: top app bar actions: a button plus a menu button with a dropdown menu
        // p1 = row scope (unused), p2 = Composer, p3 = $changed
        2 -> {
            val composer = p2 as Composer
            if (p3 and 0x51 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The row is laid out by hand: 15.dp padding at the end, 10.dp between children
                // and top alignment. It holds the action button and then a box holding the menu
                // button and its dropdown.
                val modifier = Modifier
                val rowModifier = modifier.padding(end = 15.dp)
                val rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(10.dp), Alignment.Top, composer, 6)
                val rowKeyHash = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap
                val rowMaterialized = composer.materializeModifier(rowModifier)
                val factory = ComposeUiNode.Constructor
                // The applier type is checked once and reused for both nodes; invalidApplier is
                // called before any node is started if the check fails.
                val hasApplier = composer.applier is Applier<*>
                if (!hasApplier) {
                    invalidApplier()
                }
                composer.startReusableNode()
                // A new node is created only while inserting, that is, on the first composition;
                // later passes reuse the existing node.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The composite key hash is written only on insertion, or when the remembered hash
                // differs from the current one, which avoids writing the same value again.
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    ComposeOutlines.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
                val style = ButtonStyle.secondary
                val size = ButtonSize.small
                val label = StringResources.string(composer, 2132017250)
                composer.startReplaceGroup(2120168010)
                val action = callback as Function0<*>
                val actionChanged = composer.changed(action)
                var onClick = composer.rememberedValue()
                val empty = Composer.Empty
                // The click wrapper around the action follows the same rule as in kind 1: it is
                // rebuilt when the action changes or on first use.
                if (actionChanged || onClick == empty) {
                    onClick = CallbackLambda(action, 20)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                AppButtons.button(
                    null, onClick as Function0<*>, false, style, size, false, null,
                    ButtonIcons.actionIcon, label, composer, 12610560, 101
                )
                // The dropdown is placed inside this box with the menu button, so it shares a
                // parent with that button rather than with the whole row.
                val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val boxKeyHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap
                val boxMaterialized = composer.materializeModifier(modifier)
                if (!hasApplier) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                    ComposeOutlines.updateKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
                composer.startReplaceGroup(460114021)
                var openMenu = composer.rememberedValue()
                val menuState = value as MutableState<Boolean>
                // Unlike the click wrapper, the open-menu callback is not keyed on any input. It
                // is created once and reused for as long as this group stays in the composition.
                if (openMenu == empty) {
                    openMenu = MenuStateLambda(menuState, 4)
                    composer.updateRememberedValue(openMenu)
                }
                composer.endReplaceGroup()
                AppButtons.button(
                    null, openMenu as Function0<*>, false, style, size, true, null,
                    ButtonIcons.menuIcon, null, composer, 12807216, 325
                )
                val menuModifier = modifier.background(Color.White, RectangleShape)
                // The expanded flag is read from the MutableState during composition, so any write
                // to it, such as from the open or close callbacks, schedules this slot to
                // recompose.
                val expanded = menuState.value
                composer.startReplaceGroup(460132070)
                var closeMenu = composer.rememberedValue()
                if (closeMenu == empty) {
                    // The close callback has the same menu state as the open callback but a
                    // different kind number. The dropdown gets it as its request to dismiss.
                    closeMenu = MenuStateLambda(menuState, 5)
                    composer.updateRememberedValue(closeMenu)
                }
                composer.endReplaceGroup()
                // The menu items come from a composable lambda built from the content action and
                // the enabled flag. The dropdown gets a white background with a rectangle shape.
                DropdownMenu(
                    expanded, closeMenu as Function0<*>, menuModifier, 0L, null, null, null, 0L, 0.0f, 0.0f, null,
                    ComposableLambdaFactory.create(
                        517687618,
                        MenuContentLambda(1, content as Function0<*>, enabled),
                        composer
                    ),
                    composer, 432, 48
                )
                // The first endNode closes the box and the second closes the row; they must come
                // in the reverse order of startReusableNode.
                composer.endNode()
                composer.endNode()
            }
            Unit
        }

        // Kind 3: button content, a row with an optional leading or trailing icon and a label
        // p1 = row scope (unused), p2 = Composer, p3 = $changed
        else -> {
            val composer = p2 as Composer
            if (p3 and 0x51 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The button content is a row, vertically centered with 5.dp spacing, that holds
                // an optional leading icon, an optional label and an optional trailing icon in
                // that order.
                val rowAlignment = Alignment.CenterVertically
                val spacing = Arrangement.spacedBy(5.dp)
                val modifier = Modifier
                val rowPolicy = rowMeasurePolicy(spacing, rowAlignment, composer, 54)
                val rowKeyHash = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap
                val rowMaterialized = composer.materializeModifier(modifier)
                val factory = ComposeUiNode.Constructor
                val hasApplier = composer.applier is Applier<*>
                if (!hasApplier) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    ComposeOutlines.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
                // Each optional part sits in its own replace group with a fixed key. Showing or
                // hiding one part then does not shift the slots of the parts after it.
                composer.startReplaceGroup(-1701884592)
                val leading = IconPlacement.leading
                val boxAlignment = Alignment.TopStart
                val placement = content as IconPlacement
                val icon = callback as Function2<Composer, Int, Any?>
                // The icon box is 16.dp when enabled and 15.dp when disabled, and the icon
                // composable is called inside that box.
                if (placement == leading) {
                    val boxModifier = modifier.size(if (enabled) 16.dp else 15.dp)
                    val boxPolicy = maybeCachedBoxMeasurePolicy(boxAlignment, false)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterialized = composer.materializeModifier(boxModifier)
                    if (!hasApplier) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        ComposeOutlines.updateKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
                    // The icon gets the composer and a changed value of 0.
                    icon.invoke(composer, 0)
                    composer.endNode()
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1701879242)
                // A null label emits no Text, so a button with only an icon gets no empty text
                // node.
                val label = value as String?
                if (label != null) {
                    Text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1701877551)
                // Only a trailing placement draws the icon here. Any placement that is neither
                // leading nor trailing shows no icon at all.
                if (placement == IconPlacement.trailing) {
                    val boxModifier = modifier.size(if (enabled) 16.dp else 15.dp)
                    val boxPolicy = maybeCachedBoxMeasurePolicy(boxAlignment, false)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterialized = composer.materializeModifier(boxModifier)
                    if (!hasApplier) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        ComposeOutlines.updateKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
                    icon.invoke(composer, 0)
                    composer.endNode()
                }
                composer.endReplaceGroup()
                // Closes the row node that was opened before the three optional parts.
                composer.endNode()
            }
            Unit
        }
    }
}
