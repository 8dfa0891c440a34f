package nz.torneren.work

import nz.torneren.startBackend
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.WorkInfo
import app.compose.util.insertTrapChange
import app.data.dao.ChangeDao
import app.data.dao.TrapSource
import app.di.AppComponent
import app.store.LocalAuthenticationService
import app.support.requestSync
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.BadgeKind
import model.MountType
import nz.torneren.AppStartRunner
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.data.domain.remote.RemoteTrap
import nz.torneren.data.domain.remote.RemoteTrapLocation
import nz.torneren.data.remote.dto.RegistrationRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The background sync as WorkManager runs it after the app's start: the app's "sync now" request,
 * built by the application's worker factory, pulls the signed-in account's traps from the backend
 * into the local database and pushes the local changes waiting for upload.
 */
@RunWith(AppStartRunner::class)
class SyncWorkerTest {
    companion object {
        private lateinit var server: BackendServer

        // Before the application is created, so its client is pointed at this server.
        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun syncPullsTrapsPushesWaitingChangesAndKeepsRefusedOnes() {
        val app = TornerenApplication.instance
        val component = app.generatedComponent() as AppComponent
        val created = AppComponent.getRemoteAuthenticationService(component)
            .register(RegistrationRequest("Ana", "ana@example.nz", "s3cret", false, "NZ", "en")).execute().body()!!
        (component.scanResultStore.get() as LocalAuthenticationService).setSessionToken(created.sessionToken)
        val synced = Instant.parse("2026-06-01T00:00:00Z")
        val trap = RemoteTrap("t1", null, "Creek", 42L, "1.0", null, MountType.tree, synced, Instant.parse("2026-01-01T00:00:00Z"),
            true, null, RemoteTrapLocation("l1", -41.25f, 174.75f), BadgeKind.a24, null)
        assertEquals(200, component.remoteDataService.createTrap(trap).execute().code())

        // A working network (WorkManager's CONNECTED constraint asks for a validated one).
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)

        // The start enqueued the 2-hourly sync (WorkManager tags work with its worker's class); "sync now" runs the same worker at once.
        assertEquals(listOf(WorkInfo.State.ENQUEUED to true), app.syncWorkerHelper.workScheduler
            .getWorkInfosForUniqueWork(app.syncWorkerHelper.workName).get().map { it.state to (SyncWorker::class.java.name in it.tags) })
        assertEquals(WorkInfo.State.SUCCEEDED, runSync(app))
        val traps = runBlocking { (component.trapStore.get() as TrapSource).observePersonalTraps().first() }
        assertEquals(listOf(listOf("Creek", -41.25f, 174.75f, synced)), traps.map { listOf(it.name, it.location?.latitude, it.location?.longitude, it.lastSynced) })

        // A rename made on this device waits locally (as the edit-trap screen records it); the next sync pushes it.
        runBlocking { (component.locationStore.get() as ChangeDao).insertTrapChange(traps.single(), "Ridge", instant = Instant.now()) }
        assertEquals(WorkInfo.State.SUCCEEDED, runSync(app))
        assertEquals("Ridge", server.trap("t1")!!["name"])
        assertEquals(0, runBlocking { (component.locationStore.get() as ChangeDao).getPendingTrapChanges() })

        // Once the backend refuses an upload (the trap was archived elsewhere), the sync fails and the
        // local change is kept waiting, not dropped.
        assertEquals(200, component.remoteDataService.archiveTrap(traps.single()).execute().code())
        runBlocking { (component.locationStore.get() as ChangeDao).insertTrapChange(traps.single(), "Gully", instant = Instant.now()) }
        assertEquals(WorkInfo.State.FAILED, runSync(app))
        assertEquals(1, runBlocking { (component.locationStore.get() as ChangeDao).getPendingTrapChanges() })
    }

    /** The app's "sync now" as WorkManager runs it, until the work has finished. */
    private fun runSync(app: TornerenApplication): WorkInfo.State? {
        val sync = app.syncWorkerHelper
        sync.requestSync().result.get()
        val deadline = System.currentTimeMillis() + 60_000
        var state: WorkInfo.State? = null
        while (state?.isFinished != true && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
            state = sync.workScheduler.getWorkInfosForUniqueWork("${sync.workName}.once").get().singleOrNull()?.state
        }
        return state
    }
}
