/*
 * One-argument lambdas for navigation and animated content, each selected by index and exposed as
 * a companion constant. Indices 0, 2 and 4 return false, some branches only check the argument's
 * type, and two map a number to itself or to its negation. The last builds a horizontal
 * slide-and-fade transition.
 */
package app.settings

import app.animation.AnimatedContentScope
import app.animation.AnimationTransitions
import app.internal.TargetValue
import app.result.IntentResult
import app.transitions.StrikeStorage
import app.dradavio.ResultHandleJob

class NavigationLambdas(val index: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (index) {
            0, 2, 4 -> {
                // The cast throws ClassCastException for any other argument type before false is
                // returned.
                p1 as TargetValue
                false
            }

            1 -> {
                (p1 as ResultHandleJob).b = true
                Unit
            }

            3 -> {
                p1 as IntentResult
                Unit
            }
            5 -> (p1 as Number).toInt()
            // For 120 this returns -120. Combined with INT_VALUE, it gives the slide-out offset
            // the opposite sign of the slide-in offset.
            6 -> -((p1 as Number).toInt())

            else -> {
                // Every index outside 0 to 6 reaches this branch, not only 7.
                p1 as AnimatedContentScope
                // Slides and fades the new content in while the old one slides and fades out
                val extendSearchScope = StrikeStorage.togetherWith(
                    AnimationTransitions.slideInHorizontally(INT_VALUE).plus(AnimationTransitions.fadeIn(null, 0.0f, 3)),
                    AnimationTransitions.slideOutHorizontally(NEGATE_INT).plus(AnimationTransitions.fadeOut(null, 3))
                )
                extendSearchScope.sizeTransform = StrikeStorage.createSizeTransform(2)
                extendSearchScope
            }
        }
    }

    companion object {
        @JvmField
        val ALWAYS_FALSE = NavigationLambdas(0)

        @JvmField
        val POP_UP_TO_INCLUSIVE = NavigationLambdas(1)

        @JvmField
        val ALWAYS_FALSE_ENTRY = NavigationLambdas(2)

        @JvmField
        val ON_DIALOG_DISMISS = NavigationLambdas(3)

        @JvmField
        val ALWAYS_FALSE_BACKSTACK = NavigationLambdas(4)

        @JvmField
        val INT_VALUE = NavigationLambdas(5)

        @JvmField
        val NEGATE_INT = NavigationLambdas(6)

        @JvmField
        val ANIMATED_CONTENT_TRANSITION = NavigationLambdas(7)
    }
}
