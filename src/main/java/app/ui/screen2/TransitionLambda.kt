package app.ui.screen2

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith

/**
 * Transition of the content: the new state slides in from the right and fades in,
 * the old one slides out to the left and fades out.
 */
private val TransitionLambda: AnimatedContentTransitionScope<Boolean>.() -> ContentTransform = {
    (slideInHorizontally { it } + fadeIn()) togetherWith
        (slideOutHorizontally { -it } + fadeOut()) using SizeTransform(clip = false)
}
