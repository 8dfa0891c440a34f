/*
 * Suspends while the pager animates to page 1, using the same tween as scrollDelayCoroutine.
 */
package app.induction

import app.animation.AnimationSpecs
import app.pager.PagerState
import app.pager.PagerStateRunner

internal suspend fun scrollToStartCoroutine(s: PagerState) {
    PagerStateRunner.animateScrollToPage(s,1,AnimationSpecs.tween(1000, 0, null, 6))
}
