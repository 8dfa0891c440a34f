/*
 * Packs two functions behind one id: id 0 inserts an AnnotatedString into a text field, and id 1
 * builds a BottomSheetState from the passed value. The public constructors pick the id and store
 * their arguments in the shared state and textRegister slots.
 */
package app.ui.screen

import app.material.BottomSheetState
import app.material.BottomSheetValue
import app.ranges.TextRanges
import app.text.AnnotatedString
import app.text.input.CommitTextCommand
import app.text.input.FinishComposingCommand
import app.text.input.TextFieldValue
import app.text.transform.VisualTransformation
import app.unit.Density

/** A class that extends Function1<Any?, Any?> to insert text into a text field or to restore a bottom sheet state. */
class TextEditLambda private constructor(
    private val id: Int,
    private val enabled: Boolean,
    private val singleLine: Boolean,
    private val state: Any?,
    private val textRegister: Any?,
) : Function1<Any?, Any?> {

    /**
     * Bottom sheet form: density is kept as state and confirmValueChange as textRegister.
     */
    constructor(
        enabled: Boolean,
        density: Density,
        confirmValueChange: Function1<*, *>,
        singleLine: Boolean,
    ) : this(1, enabled, singleLine, density, confirmValueChange)

    /**
     * Text insertion form; the transformation argument is not stored.
     */
    constructor(
        enabled: Boolean,
        singleLine: Boolean,
        state: TextFieldState,
        transformation: VisualTransformation,
        textRegister: TextFieldValue,
    ) : this(0, enabled, singleLine, state, textRegister)

    override fun invoke(p: Any?): Any? =
        when (id) {
            0 -> {
                val f = p as AnnotatedString
                // Inserts only when enabled is false and singleLine is true; every other
                // combination returns false and leaves the text unchanged.
                if (enabled || !singleLine) {
                    false
                } else {
                    val textFieldState = state as TextFieldState
                    val editorManager = textFieldState.inputSession
                    val regions = textFieldState.onValueChange
                    var status: Unit? = null
                    // With a session, composition is finished before the text is committed with
                    // cursor position 1, after the inserted text; the result goes to the session
                    // first, then to onValueChange.
                    editorManager?.let {
                        val operations = listOf(
                            FinishComposingCommand(),
                            CommitTextCommand(f, 1),
                        )
                        val newTL = textFieldState.processor.apply(operations)
                        it.updateState(null, newTL)
                        regions.invoke(newTL)
                        status = Unit
                    }

                    // Without an input session the text is replaced directly.
                    status ?: run {
                        val tl = textRegister as TextFieldValue
                        val newText = tl.annotatedString.text.replaceRange(
                            tl.selection.start,
                            tl.selection.end,
                            f,
                        ).toString()
                        // The cursor lands after the inserted text: text hello, selection 1 to 3
                        // and insert XY give hXYlo with cursor 1 + 2 = 3.
                        val cursor = f.text.length + tl.selection.start
                        regions.invoke(
                            TextFieldValue(
                                newText,
                                TextRanges.of(cursor, cursor),
                            )
                        )
                    }

                    // Returns true whether the text went through the session or was replaced
                    // directly.
                    true
                }
            }

            else -> {
                // The passed value becomes the sheet's initial value.
                BottomSheetState(
                    enabled,
                    state as Density,
                    p as BottomSheetValue,
                    textRegister as Function1<*, *>,
                    singleLine,
                )
            }
        }
}
