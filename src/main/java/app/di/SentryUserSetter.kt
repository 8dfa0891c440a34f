package app.di

import io.sentry.O0
import io.sentry.protocol.E_2
import kotlinx.coroutines.CoroutineScope
import nz.torneren.TornerenApplication

/**
 * A suspending function object that copies the stored user's first name onto a Sentry user record.
 */
class SentryUserSetter(
    private val application: TornerenApplication,
) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(coroutineScope: CoroutineScope) {
            val user = E_2()
            // The value comes from a DAO lookup, which runs inside this suspend call.
            user.x = application.userDao.findFirstName()
            O0.b().h(user)
        }
    }
