package app.animation

import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.unit.IntOffset

/**
 * Static lambdas used by the transition code: identity mappings, vector
 * conversions, zero-size defaults and default animation specs.
 */
internal object TransitionConverter {
    /** Returns its argument unchanged. */
    val IDENTITY: (Any?) -> Any? = { it }
    /** Returns the boolean unchanged. */
    val BOOLEAN_IDENTITY: (Boolean) -> Boolean = { it }
    /** Treats the value itself as the visibility. */
    val VISIBLE_WHEN_TRUE: (Boolean) -> Boolean = { it }
    /** Treats the value itself as the shown state. */
    val SHOWN_WHEN_TRUE: (Boolean) -> Boolean = { it }
    /** Converts a color to an Oklab vector of (alpha, red, green, blue). */
    val COLOR_TO_VECTOR: (Color) -> AnimationVector4D = { color ->
        val converted = color.convert(ColorSpaces.Oklab)
        AnimationVector4D(converted.alpha, converted.red, converted.green, converted.blue)
    }
    /** Returns its argument unchanged. */
    val PASSTHROUGH: (Any?) -> Any? = { it }
    /** Converts a transform origin to a vector of its pivot fractions. */
    val TRANSFORM_ORIGIN_TO_VECTOR: (TransformOrigin) -> AnimationVector2D = {
        AnimationVector2D(it.pivotFractionX, it.pivotFractionY)
    }
    /** Converts a vector of pivot fractions back to a transform origin. */
    val VECTOR_TO_TRANSFORM_ORIGIN: (AnimationVector2D) -> TransformOrigin = {
        TransformOrigin(it.v1, it.v2)
    }
    /** Uses a default spring for every segment. */
    val DEFAULT_SPRING: (Transition.Segment<EnterExitState>) -> FiniteAnimationSpec<Float> = { spring() }
    /** Starts the width at zero. */
    val ZERO_INITIAL_WIDTH: (Int) -> Int = { 0 }
    /** Starts the height at zero. */
    val ZERO_INITIAL_HEIGHT: (Int) -> Int = { 0 }
    /** Ends the width at zero. */
    val ZERO_TARGET_WIDTH: (Int) -> Int = { 0 }
    /** Ends the height at zero. */
    val ZERO_TARGET_HEIGHT: (Int) -> Int = { 0 }
    /** Uses the default offset spec for every segment. */
    val DEFAULT_OFFSET_SPEC: (Transition.Segment<EnterExitState>) -> FiniteAnimationSpec<IntOffset> = {
        DefaultOffsetAnimationSpec
    }
}
