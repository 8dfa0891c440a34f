package app.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Supplies a CoroutineScope running on the IO dispatcher.
 */
object CoroutineScopeFactory : () -> CoroutineScope {
    /**
     * A fresh scope is returned on every call; it has no Job tied to any lifecycle, so callers
     * must cancel its work themselves.
     */
    override fun invoke(): CoroutineScope {
        return CoroutineScope(Dispatchers.IO)
    }
}
