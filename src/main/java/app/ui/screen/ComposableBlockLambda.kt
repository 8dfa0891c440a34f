/*
 * Holds the full argument list of one of three text-field screen composables, so that composition
 * can call that screen again later with the same values. Which constructor is used decides the
 * call shape that is stored. The first fixes kind 2 and keeps ImeOptions with softWrap, enabled
 * and readOnly. The second takes kind from the caller and keeps KeyboardOptions with enabled,
 * readOnly and singleLine. invoke switches on kind, casts state and options back to the types that
 * screen expects, and passes the stored values on.
 */
package app.ui.screen

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import app.runtime.RuntimeSupport
import kotlin.jvm.internal.Lambda

class ComposableBlockLambda : Lambda<Unit>, (Composer, Int) -> Unit {
    /**
     * Selects the screen in invoke: 0 runs LoadingScreen, 1 runs InternalErrorScreen, and any
     * other value runs StopScreen.
     */
    val kind: Int
    /**
     * A TextFieldValue for kinds 0 and 2 and a String for kind 1; invoke casts it, so a value of
     * another type throws ClassCastException there.
     */
    val state: Any?
    val callback: Function1<*, *>
    val modifier: Modifier
    val textStyle: TextStyle
    val visualTransformation: VisualTransformation
    val onTextLayout: Function1<*, *>
    val interactionSource: MutableInteractionSource?
    val cursorBrush: Brush
    /**
     * Shared slot: it holds softWrap when built by the first constructor and enabled when built by
     * the second; readOnlyOrEnabled and singleLineOrReadOnly share their slots the same way.
     */
    val enabledOrSoftWrap: Boolean
    val maxLines: Int
    val minLines: Int
    /**
     * ImeOptions from the first constructor and KeyboardOptions from the second; invoke casts to
     * KeyboardOptions for kinds 0 and 1 and to ImeOptions for every other kind.
     */
    val options: Any?
    val keyboardActions: KeyboardActions
    val readOnlyOrEnabled: Boolean
    val singleLineOrReadOnly: Boolean
    val decorationBox: Function3<*, *, *, *>
    /**
     * Changed-flag words captured at construction and handed on to the screen on each invoke.
     */
    val changed: Int
    val changedOther: Int

    /**
     * Fills the fields in StopScreen's parameter order and always sets kind to 2.
     */
    constructor(
        state: TextFieldValue,
        callback: Function1<*, *>,
        modifier: Modifier,
        textStyle: TextStyle,
        visualTransformation: VisualTransformation,
        onTextLayout: Function1<*, *>,
        interactionSource: MutableInteractionSource?,
        cursorBrush: Brush,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        imeOptions: ImeOptions,
        keyboardActions: KeyboardActions,
        enabled: Boolean,
        readOnly: Boolean,
        decorationBox: Function3<*, *, *, *>,
        changed: Int,
        changedOther: Int
    ) : super(2) {
        this.kind = 2
        this.state = state
        this.callback = callback
        this.modifier = modifier
        this.textStyle = textStyle
        this.visualTransformation = visualTransformation
        this.onTextLayout = onTextLayout
        this.interactionSource = interactionSource
        this.cursorBrush = cursorBrush
        this.enabledOrSoftWrap = softWrap
        this.maxLines = maxLines
        this.minLines = minLines
        this.options = imeOptions
        this.keyboardActions = keyboardActions
        this.readOnlyOrEnabled = enabled
        this.singleLineOrReadOnly = readOnly
        this.decorationBox = decorationBox
        this.changed = changed
        this.changedOther = changedOther
    }

    /**
     * Fills the fields in the LoadingScreen and InternalErrorScreen parameter order and keeps kind
     * exactly as given.
     */
    constructor(
        state: Any?,
        callback: Function1<*, *>,
        modifier: Modifier,
        enabled: Boolean,
        readOnly: Boolean,
        textStyle: TextStyle,
        keyboardOptions: KeyboardOptions,
        keyboardActions: KeyboardActions,
        singleLine: Boolean,
        maxLines: Int,
        minLines: Int,
        visualTransformation: VisualTransformation,
        onTextLayout: Function1<*, *>,
        interactionSource: MutableInteractionSource?,
        cursorBrush: Brush,
        decorationBox: Function3<*, *, *, *>,
        changed: Int,
        changedOther: Int,
        kind: Int
    ) : super(2) {
        this.kind = kind
        this.state = state
        this.callback = callback
        this.modifier = modifier
        this.enabledOrSoftWrap = enabled
        this.readOnlyOrEnabled = readOnly
        this.textStyle = textStyle
        this.options = keyboardOptions
        this.keyboardActions = keyboardActions
        this.singleLineOrReadOnly = singleLine
        this.maxLines = maxLines
        this.minLines = minLines
        this.visualTransformation = visualTransformation
        this.onTextLayout = onTextLayout
        this.interactionSource = interactionSource
        this.cursorBrush = cursorBrush
        this.decorationBox = decorationBox
        this.changed = changed
        this.changedOther = changedOther
    }

    override fun invoke(composer: Composer, changedValue: Int) {
        when (kind) {
            0 -> {
                // The lowest bit of changed is set before it goes through updateChangedFlags,
                // while changedOther goes through unchanged; for example, changed 6 becomes 7.
                val d0 = RuntimeSupport.updateChangedFlags(changed or 1)
                val d01 = RuntimeSupport.updateChangedFlags(changedOther)
                // The argument order follows the second constructor's parameter order and ends
                // with the composer and the two flag words.
                LoadingScreen(state as TextFieldValue, callback, modifier, enabledOrSoftWrap, readOnlyOrEnabled, textStyle, options as KeyboardOptions, keyboardActions, singleLineOrReadOnly, maxLines, minLines, visualTransformation, onTextLayout, interactionSource, cursorBrush, decorationBox, composer, d0, d01)
            }
            1 -> {
                val d0 = RuntimeSupport.updateChangedFlags(changed or 1)
                val d01 = RuntimeSupport.updateChangedFlags(changedOther)
                InternalErrorScreen(state as String, callback, modifier, enabledOrSoftWrap, readOnlyOrEnabled, textStyle, options as KeyboardOptions, keyboardActions, singleLineOrReadOnly, maxLines, minLines, visualTransformation, onTextLayout, interactionSource, cursorBrush, decorationBox, composer, d0, d01)
            }
            else -> {
                val d0 = RuntimeSupport.updateChangedFlags(changed or 1)
                val d01 = RuntimeSupport.updateChangedFlags(changedOther)
                // StopScreen takes the first constructor's order, so the shared slots are read
                // back here as softWrap, enabled and readOnly.
                StopScreen(state as TextFieldValue, callback, modifier, textStyle, visualTransformation, onTextLayout, interactionSource, cursorBrush, enabledOrSoftWrap, maxLines, minLines, options as ImeOptions, keyboardActions, readOnlyOrEnabled, singleLineOrReadOnly, decorationBox, composer, d0, d01)
            }
        }
    }
}
