/*
 * Handles a tap on a text field: it first requests focus or shows the keyboard, then either moves
 * the cursor to the tapped spot or ends an active selection there.
 */
package app.ui.screen

import app.geometry.Offset
import app.input.PointerDelegate
import app.platform.DelegatingKeyboardController
import app.ranges.TextRanges
import app.text.input.OffsetMapping
import app.text.selection.SelectionController

/** A class that extends Function1<Offset, Unit> to handle tap gestures. */
class TapGestureHandler(
    private val state: TextFieldState,
    private val pointerDelegate: PointerDelegate,
    private val isTouchMode: Boolean,
    private val isEditable: Boolean,
    private val selectionController: SelectionController,
    private val textDelegate: OffsetMapping,
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        val packedOffset = offset.packedValue
        val localD0 = !isTouchMode
        // An unfocused field only requests focus; a focused one shows the keyboard when not in
        // touch mode.
        if (!state.hasFocus) {
            pointerDelegate.requestFocus()
        } else if (localD0) {
            val controller = state.keyboardController
            if (controller != null) {
                (controller as DelegatingKeyboardController).show()
            }
        }
        // hasFocus is read again after the focus request, and non-editable fields stop here.
        if (!state.hasFocus || !isEditable) return

        if (state.handleState != SelectionMode.Selection) {
            state.layoutResult?.let {
                // The tap maps to a layout offset clamped to visible bounds, then back to the
                // original text, and a collapsed selection at that offset replaces the current
                // value.
                val offsetInLine = it.getOffsetForPosition(offset, /* coerceInVisibleBounds= */true)
                val originalOffset = textDelegate.transformedToOriginal(offsetInLine)
                state.onValueChange.invoke(
                    state.processor.bufferState.copy(
                        selection = TextRanges.of(originalOffset, originalOffset),
                    )
                )
                // Empty text gets no cursor handle.
                if (state.textDelegate.text.text.isNotEmpty()) {
                    state.handleState = SelectionMode.Cursor
                }
            }
        } else {
            // While selecting, a tap ends the selection at the tapped position.
            selectionController.deselect(Offset(packedOffset))
        }
    }
}
