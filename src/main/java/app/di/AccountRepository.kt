package app.di

import app.analytics.UserAnalytics
import app.data.dao.UserDao
import app.notifications.NotificationsHelper
import com.google.firebase.perf.FirebasePerformance
import app.region.Region
import app.store.LocalAuthenticationService
import app.traps2.DataSyncService
import app.traps2.PasswordResetAction
import nz.torneren.data.local.LocalTrapDatabase
import nz.torneren.data.remote.RemoteAuthenticationService

/**
 * What the account jobs (log in, sign up, password reset, log out, delete account) work with:
 * the backend's auth endpoints, the stored session token, the local database and the services
 * that are reset when the signed-in user changes. AppDependencyGraph.buildLoginParams builds one
 * per view model, in this parameter order.
 */
class AccountRepository(
    // Performance tracing; the account actions run under named traces (traceCoroutine).
    val apiClient: FirebasePerformance,
    val sessionStore: LocalAuthenticationService,
    val authService: RemoteAuthenticationService,
    val database: LocalTrapDatabase,
    val syncService: DataSyncService,
    val userStore: UserDao,
    // Its countryCode goes with every login and registration request.
    val region: Region,
    val analytics: UserAnalytics,
    val notificationsHelper: NotificationsHelper,
) {

    /**
     * Asks the backend to email a reset link to [email]; the session and local data stay as they
     * are.
     */
    suspend fun sendPasswordReset(email: String) {
        PasswordResetAction(this, email).invoke()
    }
}
