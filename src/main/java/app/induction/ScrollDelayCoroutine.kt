/*
 * Suspends while the pager animates a tween scroll to page c, passing the target through
 * unchanged.
 */
package app.induction

import app.animation.AnimationSpecs
import app.pager.PagerState
import app.pager.PagerStateRunner

internal suspend fun scrollDelayCoroutine(s: PagerState, c: Int) {
    PagerStateRunner.animateScrollToPage(s,c, AnimationSpecs.tween(1000, 0, null, 6))
}
