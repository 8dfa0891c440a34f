package nz.torneren.data.local

import android.app.Application
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The local database as the app builds it: it opens, its schema passes Room's check, and a fresh one has nothing to upload. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // TornerenApplication is still left out of the build
class LocalTrapDatabaseTest {
    @Test fun opensWithNothingWaitingForUpload() {
        val database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), LocalTrapDatabase::class.java, "traps").build()
        try {
            assertEquals(emptyList<Any>(), runBlocking { database.getUserDao().getTrapsPendingUpload() })
        } finally {
            database.close()
        }
    }
}
