package app.sync2

import androidx.core.content.edit
import app.data.dao.ChangesDao
import app.data.dao.NorleBexDao
import app.data.dao.EventDao
import app.data.dao.GroupDao
import app.data.dao.ProjectDao
import app.data.dao.StrikeDao
import app.data.dao.TrapDao
import app.data.dao.UserDao
import app.local.User
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import nz.torneren.data.local.LocalTrapDatabase

/**
 * Holds the DAOs and services shared by the sync extension functions, which reach them through the
 * internal properties.
 */
@Suppress("TooManyFunctions")
class TrapRepository(
    internal val userDao: UserDao,
    internal val projectDao: ProjectDao,
    internal val groupDao: GroupDao,
    internal val trapDao: TrapDao,
    internal val eventDao: EventDao,
    internal val changesDao: ChangesDao,
    internal val norleBexDao: NorleBexDao,
    internal val gatherDao: StrikeDao,
    internal val trapDatabase: LocalTrapDatabase,
    private val cacheStore: CacheStore,
    internal val errorReporter: ErrorReporter,
    internal val taskRunner: ApiClient,
    private val preferences: AppPreferences,
) {

    // Personal traps (not in any group) combined with the projects and their traps
    fun observeTrapsAndProjects() = combine(
        trapDao.observePersonalTraps().map { traps -> traps.toList() },
        projectDao.observeTrapsGroupedByProject(),
    ) { personalTraps, projects -> personalTraps to projects }

    /**
     * Compares the stored user against the incoming one before overwriting it, so the
     * first-pairing transition is detected only once.
     */
    suspend fun maybeShowMemfaultPairing(user: User) {
        // A missing stored user counts as unpaired, so a first sync with an already paired user
        // also sets the flag.
        val wasPaired = userDao.observeFirst().first()?.paired ?: false
        // True only on the false-to-true change of paired; staying paired or unpairing leaves the
        // flag untouched.
        val totalPairs = !wasPaired && user.paired

        // Save the new user state
        userDao.insert(user)

        // If we just paired for the first time
        if (totalPairs) {
            // Set a flag so the MainViewModel can show the sheet even after we clear the DB
            preferences.sharedPreferences.edit { putBoolean("showMemfaultPairingSheet", true) }
        }
    }

    companion object {
        private val TAG = TrapRepository::class.simpleName
    }
}
