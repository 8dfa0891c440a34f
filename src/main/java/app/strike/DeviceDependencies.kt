/*
 * Carries a set of collaborators (crash storage, performance monitoring, clock, DAOs,
 * authentication, remote API, notifier and sync scheduler) as read-only properties, with no
 * behaviour of its own. The context stays private.
 */
package app.strike

import android.content.Context
import app.traps2.DataSyncService
import app.data.dao.EventDaoImpl
import app.data.dao.StrikeDao
import app.data.dao.TrapSource
import app.crash.CrashReporter as Storage
import com.google.firebase.perf.FirebasePerformance
import app.store.LocalAuthenticationService as ChunkRecord
import app.support.RemoteApi
import app.notifications.NotificationsHelper
import java.time.Clock

/** Holds the dependencies that are passed as constructor arguments. */
class DeviceDependencies(
    private val context: Context,
    val storage: Storage,
    val cache: FirebasePerformance,
    val clock: Clock,
    val config: ProjectRepository,
    val trapDao: TrapSource,
    val eventDao: EventDaoImpl,
    val gatherDao: StrikeDao,
    val authenticationService: ChunkRecord,
    val preferences: RemoteApi,
    val notifier: NotificationsHelper,
    val scheduler: DataSyncService,
) {
    companion object {
        const val ID: Int = 0
        /**
         * The tag is nullable, because simpleName returns String?.
         */
        private val TAG = DeviceDependencies::class.simpleName
    }
}
