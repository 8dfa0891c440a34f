package app.animation

import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition

/**
 * Selects the animation spec for an enter/exit transition segment.
 *
 * Mode 0 picks the change-size spec, any other mode the slide spec. The enter data is
 * used when going from PreEnter to Visible, the exit data when going from Visible to
 * PostExit; otherwise, or when no spec is set, the matching default spec is returned.
 */
internal class TransitionSpecSelector(
    private val mode: Int,
    private val enterData: TransitionData,
    private val exitData: TransitionData
) {
    operator fun invoke(segment: Transition.Segment<EnterExitState>): FiniteAnimationSpec<*> {
        // Only 0 is special; every other mode value, including negatives, selects the slide spec.
        return when (mode) {
            0 -> {
                val isEntering = with(segment) { EnterExitState.PreEnter isTransitioningTo EnterExitState.Visible }
                when {
                    // A null changeSize yields null here, and the trailing ?: turns that into the
                    // default size spec.
                    isEntering -> enterData.changeSize?.animationSpec
                    // Reached only when not entering; other segments, such as Visible to Visible,
                    // get the default.
                    with(segment) { EnterExitState.Visible isTransitioningTo EnterExitState.PostExit } ->
                        exitData.changeSize?.animationSpec
                    else -> DefaultSizeAnimationSpec
                } ?: DefaultSizeAnimationSpec
            }
            else -> {
                val isEntering = with(segment) { EnterExitState.PreEnter isTransitioningTo EnterExitState.Visible }
                when {
                    // A null slide yields null here, and the trailing ?: turns that into the
                    // default offset spec.
                    isEntering -> enterData.slide?.animationSpec
                    with(segment) { EnterExitState.Visible isTransitioningTo EnterExitState.PostExit } ->
                        exitData.slide?.animationSpec
                    else -> DefaultOffsetAnimationSpec
                } ?: DefaultOffsetAnimationSpec
            }
        }
    }
}
