package nz.torneren.ui.trap

import app.data.dao.LocalDaos
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.backend.BackendServer
import nz.torneren.startBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/**
 * A strike still waiting in its gather (kept while the backend could not be reached) takes the
 * catch recorded on its row; once the backend answers, the sync sends the gather, then the catch.
 */
@RunWith(AppStartRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class GatheredStrikeEditTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun aCatchOnAStrikeStillInItsGatherReachesTheBackend() {
        val component = signInWithTrap("gus@example.nz", "Creek")
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            awaitMain { "Creek" in composeTexts(activity) }
            synchronized(server) { server.refused["/gathered"] = 0 }
            // The device's strike as TrapRepository.collectLiveStrikes keeps it.
            val at = Instant.parse("2026-03-01T00:00:00Z").epochSecond
            val database = (component.regionProvider.get() as LocalDaos).database.openHelper.writableDatabase
            database.execSQL("INSERT INTO Gather (id, trapSerial, trapId, trapType, gatheredAt, batteryInternalResistance, firmwareVersion, isDuringSetup, movementCount) VALUES ('g1', 42, 't1', 'a24', $at, 10, '1.0', 0, NULL)")
            database.execSQL("INSERT INTO Strike (id, trapId, gatherId, at, imageUrl, number, temperature, type, isTest) VALUES ('gs1', 't1', 'g1', $at, NULL, 1, 12, NULL, 0)")
            recordCatch(activity, openTrap(activity, "Creek", "Strike 1"), "Rat")
            synchronized(server) { server.refused.clear() }
            component.remoteApi.scheduleSync(Duration.ZERO)
            // The backend knows the strike from its gather, with the catch.
            val sent = { synchronized(server) { sentStrikeTypes(server) } }
            val waiting = { runBlocking { component.getDataSyncService().changesDao.getPendingStrikeChanges() } }
            awaitMain { sent() == listOf("rat") && waiting() == 0 }
            assertEquals(listOf("rat"), sent())
        }
    }
}
