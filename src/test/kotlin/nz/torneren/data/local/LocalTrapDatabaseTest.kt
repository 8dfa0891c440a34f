package nz.torneren.data.local

import android.app.Application
import androidx.room.Room
import app.local.LocalTrap
import java.time.Instant
import kotlinx.coroutines.flow.first
import model.BadgeKind
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The local database as the app builds it: the pull's clean-up of the personal traps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // only a context is needed, not the app's start
class LocalTrapDatabaseTest {
    private fun trap(id: String, pendingUpload: Boolean) = LocalTrap(id, null, id, 1L, null, null, null, null,
        Instant.EPOCH, true, null, null, pendingUpload, BadgeKind.a24, null)

    /** A pull deletes the traps the backend no longer lists, but never one still waiting for upload. */
    @Test fun pullKeepsListedAndWaitingTraps() {
        val database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), LocalTrapDatabase::class.java, "traps").build()
        try {
            val traps = database.getLureChangeDao()
            runBlocking {
                for (t in listOf(trap("listed", false), trap("gone", false), trap("waiting", true))) traps.upsert(t)
                traps.deleteAndClearIfEmpty(listOf("listed"))
                assertEquals(setOf("listed", "waiting"), traps.observePersonalTraps().first().map { it.id }.toSet())
                traps.deleteAndClearIfEmpty(emptyList())
                assertEquals(listOf("waiting"), traps.observePersonalTraps().first().map { it.id })
            }
        } finally {
            database.close()
        }
    }
}
