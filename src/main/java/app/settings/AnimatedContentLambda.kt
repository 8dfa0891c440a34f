/*
 * Composable lambda that renders a CounterRecord, a content-color flag and a content key through
 * ResultKt.render. It lets the composer skip the group when the masked changed bits equal 2 and
 * the composer reports skipping.
 */
package app.settings

import app.compose.util.ResultKt
import app.lambdas2.Composer
import app.lambdas2.ComposerState

class AnimatedContentLambda(
    private val reason: CounterRecord,
    private val localContentColor: Boolean,
    private val contentKey: Long
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips recomposition when nothing changed
        if ((changed and 0xb) == 2 && (composer as ComposerState).isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            ResultKt.render(reason, localContentColor, contentKey, composer, 0)
        }
    }
}
