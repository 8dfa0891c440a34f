/*
 * Pairs an alpha value with the Float animation spec that animates it.
 */
package app.animation

import androidx.compose.animation.core.FiniteAnimationSpec

data class Fade(
    val alpha: Float,
    val animationSpec: FiniteAnimationSpec<Float>
)
