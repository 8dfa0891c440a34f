/*
 * Runs whenever the text field's coordinates change: it stores them, refreshes toolbar and handle
 * visibility for the current selection mode, reports the focused rectangle and forwards fresh
 * layout geometry to the platform input service. Everything after storing the coordinates is
 * skipped when the field is not focused.
 */
package app.ui.screen

import app.layout.LayoutCoordinates
import app.layout.bounds.LayoutHelpers
import app.node.IndexedAction
import app.platform.FocusRequesterHolder
import app.platform.FocusedState
import app.text.input.OffsetMapping
import app.text.input.TextFieldValue
import app.text.selection.SelectionController
import app.util.UiHelpers

/** A class that extends Function1<LayoutCoordinates, Unit> to handle new layout coordinates of a text field. */
class TextLayoutResultHandler(
    private val state: TextFieldState,
    private val isFocused: Boolean,
    private val textLayoutInput: FocusedState,
    private val selectionController: SelectionController,
    private val textDelegate: TextFieldValue,
    private val keyboardActions: OffsetMapping,
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Coordinates are stored before the focus check, so an unfocused field still keeps current
        // geometry.
        state.layoutCoordinates = coordinates
        state.layoutResult?.innerTextFieldCoordinates = coordinates

        if (!isFocused) return

        // In selection mode the toolbar shows only when showFloatingToolbar is set and the window
        // has focus; otherwise it is hidden.
        if (state.handleState == SelectionMode.Selection) {
            val showToolbar =
                state.showFloatingToolbar && (textLayoutInput as FocusRequesterHolder).isWindowFocused
            if (showToolbar) {
                selectionController.showSelectionToolbar()
            } else {
                selectionController.hideSelectionToolbar()
            }

            state.showSelectionHandleStart =
                UiHelpers.isSelectionHandleVisible(selectionController, /* isStartHandle= */true)
            state.showSelectionHandleEnd =
                UiHelpers.isSelectionHandleVisible(selectionController, /* isStartHandle= */false)
            // In selection mode the cursor handle shows only while the selection is collapsed.
            state.showCursorHandle = textDelegate.selection.collapsed
        } else if (state.handleState == SelectionMode.Cursor) {
            // In cursor mode only the cursor handle is updated; any other mode changes no handle.
            state.showCursorHandle =
                UiHelpers.isSelectionHandleVisible(selectionController, /* isStartHandle= */true)
        }

        CoreTextFieldSupport.notifyFocusedRect(state, textDelegate, keyboardActions)

        // Geometry is forwarded only with a session, focus, attached inner coordinates and known
        // decoration box coordinates; if any is missing, nothing is sent.
        state.layoutResult?.let {
            val textFieldValue = state.inputSession
            if (textFieldValue != null && state.hasFocus) {
                val layoutResult = it.innerTextFieldCoordinates
                if (layoutResult != null && layoutResult.isAttached) {
                    val selectionPaths = it.decorationBoxCoordinates
                    if (selectionPaths != null) {
                        val composition = IndexedAction(layoutResult, 2)
                        // Computes the inner field's visible bounds and the decoration box's
                        // bounding box in inner field coordinates.
                        val textClipped = LayoutHelpers.visibleBounds(layoutResult)
                        val selectionBounds = layoutResult.localBoundingBoxOf(selectionPaths, false)
                        // Only the session that is still current may report the layout.
                        if (textFieldValue.service.currentSession.get() == textFieldValue) {
                            textFieldValue.platformService.updateTextLayoutResult(
                                textDelegate,
                                keyboardActions,
                                it.value,
                                composition,
                                textClipped,
                                selectionBounds,
                            )
                        }
                    }
                }
            }
        }
    }
}
