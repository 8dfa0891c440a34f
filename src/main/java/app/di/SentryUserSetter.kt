/*
 * Coroutine body that copies a first name from the application's feature flags into the Sentry
 * user on the current scopes.
 */
package app.di

import io.sentry.Sentry
import io.sentry.protocol.User
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nz.torneren.TornerenApplication

class SentryUserSetter(
    private val application: TornerenApplication,
) : suspend (CoroutineScope) -> Unit {
        /** The start job's form: the Application launches it before it has a continuation. */
        constructor(application: TornerenApplication, completion: Continuation<*>?) : this(application)

        override suspend fun invoke(coroutineScope: CoroutineScope) {
            // A fresh User is built on every run, so the user set on the scopes carries only this
            // name.
            val user = User()
            user.name = application.featureFlags.findFirstName()
            Sentry.getCurrentScopes().setUser(user)
        }
    }
