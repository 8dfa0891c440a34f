/*
 * Runs one sync pass on the IO dispatcher, a pre-refresh step followed by a refresh step, and
 * records the outcome on the given Sentry transaction. The transaction is finished in every case.
 */
package app.traps2

import app.di.isAuthError
import app.remote.ApiException
import io.sentry.ITransaction
import io.sentry.SpanStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SyncRunner(private val manager: DataSyncService, private val transaction: ITransaction) {
    suspend operator fun invoke() {
        try {
            withContext(Dispatchers.IO) { PreRefreshJob(manager)(this) }
            withContext(Dispatchers.IO) { RefreshJob(manager)(this) }
        } catch (e: CancellationException) {
            // Cancellation is rethrown, so the coroutine still stops and is not recorded as an
            // internal error.
            throw e
        } catch (e: Throwable) {
            if (e is ApiException && e.isAuthError()) {
                // authentication failures reset the session instead of being reported
                manager.authenticationService.update(null)
            } else {
                transaction.throwable = e
                transaction.status = SpanStatus.INTERNAL_ERROR
            }
        } finally {
            transaction.finish()
        }
    }
}
