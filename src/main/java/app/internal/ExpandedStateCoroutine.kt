package app.internal

import androidx.compose.material3.internal.a_2

/**
 * Moves the drag state of [state] to [CollapsibleValue.Expanded].
 */
suspend fun expandFully(state: CollapsibleState) {
    val initialState = CollapsibleValue.Expanded
    val dragState = state.dragState
    // The current drag velocity is passed on, so the move to Expanded continues from the ongoing
    // motion.
    a_2.b(
        dragState,
        initialState,
        dragState.lastVelocity.floatValue(),
    )
}
