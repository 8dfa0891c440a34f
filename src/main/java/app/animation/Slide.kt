/*
 * Pairs a function that derives an offset from a content size with the IntOffset spec that
 * animates it.
 */
package app.animation

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

data class Slide(
    val slideOffset: (size: IntSize) -> IntOffset,
    val animationSpec: FiniteAnimationSpec<IntOffset>
)
