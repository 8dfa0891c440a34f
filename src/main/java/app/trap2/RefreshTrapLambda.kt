package app.trap2

import app.lambdas.ComposeLambda
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that calls [ComposeLambda.load] on [loader] with 0. */
class RefreshTrapLambda(val loader: ComposeLambda) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Always loads with argument 0.
        loader.load(0)
    }
}
