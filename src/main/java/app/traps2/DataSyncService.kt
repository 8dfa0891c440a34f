package app.traps2

import app.analytics.UserAnalytics
import app.crash.CrashReporter
import app.data.dao.ChangeDao
import app.data.dao.StrikeDao
import app.di.isAuthorizationError
import app.di.traceCoroutine
import app.notifications.NotificationsHelper
import com.google.firebase.perf.FirebasePerformance
import app.store.LocalAuthenticationService
import app.sync2.TemperatureUnit
import app.sync2.TrapRepository
import app.sync2.UserPreferencesService
import com.google.firebase.analytics.FirebaseAnalytics
import java.time.Clock
import javax.inject.Provider
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import nz.torneren.data.domain.remote.RemoteGasChange
import nz.torneren.data.domain.remote.RemoteLureChange
import nz.torneren.data.domain.remote.RemoteStrikeChange
import nz.torneren.data.domain.remote.RemoteTrapChange
import nz.torneren.data.domain.remote.RemoteTrapLocationChange
import nz.torneren.data.remote.RemoteDataService
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

/**
 * The app's sync with the backend: pushes the local changes that wait for upload (new traps, trap,
 * location, lure, gas and strike changes, gathered strikes), then pulls /data into the local
 * database through the repository. The SyncLock mutex keeps two syncs from running at once.
 * AppComponent.getDataSyncService builds one, in this parameter order.
 */
class DataSyncService(
    val logger: CrashReporter,
    // Performance tracing; the sync steps run under named traces.
    val tracer: FirebasePerformance,
    private val clock: Clock,
    // Writes the pulled data into the local database and keeps the cached values.
    val settings: TrapRepository,
    val remoteDataService: RemoteDataService,
    val changesDao: ChangeDao,
    val gatherDao: StrikeDao,
    val authenticationService: LocalAuthenticationService,
    private val notificationsHelper: NotificationsHelper,
    val userAnalytics: UserAnalytics,
    private val userPreferencesService: UserPreferencesService,
    private val mutex: Mutex,
) {
    /** The trace runner of the trap clean-up; the same tracer as the sync's. */
    val syncRunner: FirebasePerformance
        get() = tracer

    /** The user and its pairing flag are saved through the repository that holds the user table. */
    val userPreferences: TrapRepository
        get() = settings

    /**
     * The process's Firebase Analytics, the one UserAnalytics writes to; the pull sets the user
     * properties of the settings on it.
     */
    val analytics: FirebaseAnalytics
        get() = FirebaseAnalytics.getInstance(notificationsHelper.context)

    /** The unit the user chose, or the region's unit; read each time it is asked for. */
    val temperatureUnit: Provider<TemperatureUnit> = Provider { userPreferencesService.getTemperatureUnit() }

    /**
     * Runs [block] while holding the sync lock, so it never overlaps a sync. A block inside a hold of
     * the same lock (the log-in's sync, inside the log-in's hold) runs at once, where the Mutex
     * would wait on itself for ever.
     */
    suspend fun <T> withInterlock(block: suspend () -> T): T =
        if (coroutineContext[Held]?.mutex === mutex) block() else mutex.withLock { withContext(Held(mutex)) { block() } }

    /** Marks a coroutine that holds the sync lock [mutex]. */
    private class Held(val mutex: Mutex) : AbstractCoroutineContextElement(Held) {
        companion object Key : CoroutineContext.Key<Held>
    }

    /**
     * A whole sync: local changes go up first, so the data pulled afterwards already holds them and
     * the repository can clear the pending rows once the server data has been applied. A session the
     * backend refuses is reset, as SyncRunner's sync run does: the next start opens the login
     * screen.
     */
    suspend fun sync2() {
        withInterlock {
            tracer.traceCoroutine("sync") {
                try {
                    uploadChanges()
                    SettingsUpdater(this).invoke()
                } catch (e: HttpException) {
                    if (e.isAuthorizationError()) authenticationService.setSessionToken(null)
                    throw e
                }
            }
        }
    }

    /** [sync2] under the name an accepted trap invitation (trap.invitation.acceptTrapCoroutine) calls. */
    suspend fun refresh() = sync2()

    /**
     * The traps list's refresh (app.firmware.runSuspendCoroutine): a whole sync whose failure, with
     * no connection or a refused request, is reported rather than thrown; SyncRunner's sync run
     * catches every failure too.
     */
    suspend fun suspendFunc() {
        try {
            sync2()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.report(e)
        }
    }

    /**
     * Pushes every waiting local change; a failed upload is thrown and the rest stays waiting. The
     * caller holds the sync lock ([withInterlock]): the log-out takes it before its Room
     * transaction, as a sync's own writes would otherwise wait on that transaction while it waits
     * on the lock.
     */
    suspend fun uploadAll() {
        tracer.traceCoroutine("upload") { uploadChanges() }
    }

    /** Throws QueueNotEmpty while any local change still waits for upload. */
    suspend fun finishSync() {
        PendingUploadCounter(this).invoke()
    }

    // Each upload is sent and marked as sent without cancellation: a sync that a newer one replaces
    // (RemoteApi.scheduleSync) or that WorkManager stops while an upload is out still marks it, so the
    // newer sync does not send it again.
    private suspend fun uploadChanges() {
        uploadTraps()
        uploadTrapChanges()
        uploadEventChanges()
        // A gather brings its strikes to the backend, which knows a strike's change only after that.
        uploadGathers()
        uploadStrikeChanges()
    }

    // Traps added on this device are created on the backend, then no longer marked pending.
    private suspend fun uploadTraps() {
        for (trap in changesDao.getTrapsPendingUpload()) withContext(NonCancellable) {
            @Suppress("UNCHECKED_CAST")
            (RemoteMapper(this@DataSyncService, 0).invoke(trap) as Call<Any>).await()
            ItemLoader(this@DataSyncService).invoke(trap)
        }
    }

    // Each trap comes with its waiting trap changes and its location changes; every change is
    // stamped as uploaded once sent. The stamped rows stay until the pulled data has been applied
    // (syncUpdates removes them), so the local overlay shows them until the server data does.
    private suspend fun uploadTrapChanges() {
        for (trap in changesDao.getTrapsWithChangesToUpload()) {
            for (change in trap.pendingChanges) withContext(NonCancellable) {
                remoteDataService.updateTrap(
                    PathId(change.trapId),
                    RemoteTrapChange(change.name, change.mountType, change.firmwareVersion),
                ).await()
                changesDao.markTrapChangeUploaded(clock.instant(), change.id)
            }
            // The relation holds every location change of the trap, the uploaded ones too.
            for (change in trap.changes.filter { it.uploadedAt == null }) withContext(NonCancellable) {
                remoteDataService.updateTrapLocation(
                    PathId(change.trapId),
                    RemoteTrapLocationChange(
                        RemoteTrapLocationChange.Location(change.changeId, change.latitude, change.longitude),
                    ),
                ).await()
                changesDao.markTrapLocationChangeUploaded(clock.instant(), change.changeId)
            }
        }
    }

    // Lure and gas changes come with their trap; only the ones still pending are sent.
    private suspend fun uploadEventChanges() {
        for (trap in changesDao.getTrapsWithEventsToUpload()) {
            for (change in trap.lureChanges.filter { it.pendingUpload }) withContext(NonCancellable) {
                remoteDataService.createLureChange(
                    PathId(change.trapId),
                    RemoteLureChange(change.id, change.at, change.createdAt),
                ).await()
                changesDao.markLureChangeUploaded(change.id)
            }
            for (change in trap.gasChanges.filter { it.pendingUpload }) withContext(NonCancellable) {
                remoteDataService.createGasChange(
                    PathId(change.trapId),
                    RemoteGasChange(change.id, change.at, change.createdAt),
                ).await()
                changesDao.markGasChangeUploaded(change.id)
            }
        }
    }

    private suspend fun uploadStrikeChanges() {
        for (strike in changesDao.getStrikesWithChangesToUpload()) {
            for (change in strike.changes) withContext(NonCancellable) {
                remoteDataService.updateStrike(
                    PathId(change.strikeId),
                    RemoteStrikeChange(change.imageUrl, change.type, change.isTest),
                ).await()
                changesDao.markStrikeChangeUploaded(clock.instant(), change.id)
            }
        }
    }

    // Strikes read from the devices go up as gathers; a submitted gather is removed locally, and
    // its strikes stay until the next pull has brought the server's copies (syncUpdates then
    // removes the strikes whose gather is gone).
    private suspend fun uploadGathers() {
        for (gather in gatherDao.getGathersWithStrikes()) withContext(NonCancellable) {
            @Suppress("UNCHECKED_CAST")
            (RemoteMapper(this@DataSyncService, 1).invoke(gather) as Call<Any>).await()
            gatherDao.deleteGather(gather.id)
        }
    }
}
