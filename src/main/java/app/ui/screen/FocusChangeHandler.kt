/*
 * Reacts to focus changes of a text field: it starts or ends the input session, launches
 * StatusAction once focus is gained and a layout exists, and clears the selection on blur. Only a
 * real change of focus triggers any of this.
 */
package app.ui.screen

import app.input.ToggleState
import app.relocation.BringIntoViewRequester
import app.text.input.ImeOptions
import app.text.input.OffsetMapping
import app.text.input.TextFieldValue
import app.text.input.TextInputService
import app.text.selection.SelectionController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A class that extends Function1<ToggleState, Unit> to handle focus state changes. */
class FocusChangeHandler(
    private val state: TextFieldState,
    private val singleLine: Boolean,
    private val readOnly: Boolean,
    private val visualTransform: TextInputService,
    private val textDelegate: TextFieldValue,
    private val keyboardActions: ImeOptions,
    private val focusRequester: OffsetMapping,
    private val inputSession: SelectionController,
    private val coroutineScope: CoroutineScope,
    private val clipboardManager: BringIntoViewRequester,
) : Function1<ToggleState, Unit> {
    override fun invoke(focusState: ToggleState) {
        // A focus event that repeats the current focus is ignored, so no session is restarted.
        if (state.hasFocus != focusState.isFocused) {
            state.hasFocus = focusState.isFocused
            // A session starts only when focused, single-line and editable; any other change,
            // including focus gained by a multi-line or read-only field, ends the session.
            if (state.hasFocus && singleLine && !readOnly) {
                CoreTextFieldSupport.startInputSession(
                    visualTransform,
                    state,
                    textDelegate,
                    keyboardActions,
                    focusRequester,
                )
            } else {
                CoreTextFieldSupport.endInputSession(state)
            }
            if (focusState.isFocused) {
                // StatusAction is launched only when a layout result already exists; before the
                // first layout nothing is launched.
                state.layoutResult?.let {
                    val tmpState = StatusAction(
                        clipboardManager,
                        textDelegate,
                        state,
                        it,
                        focusRequester,
                        null,
                    )
                    coroutineScope.launch(block = tmpState)
                }
            }
            if (!focusState.isFocused) {
                // Losing focus clears the selection, passing no position.
                inputSession.deselect(null)
            }
        }
    }
}
