package app.sync2

import androidx.core.content.edit
import app.crash.CrashReporter
import app.data.dao.ChangeDao
import app.data.dao.DaoProvider
import app.data.dao.EventDaoImpl
import app.data.dao.GroupDao
import app.data.dao.TrapRelationLoader
import app.data.dao.StrikeDao
import app.data.dao.TrapSource
import app.data.dao.UserDao
import app.local.User
import com.google.firebase.perf.FirebasePerformance
import app.support.KeyValueStore
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import nz.torneren.data.domain.remote.RemoteMainData
import nz.torneren.data.domain.remote.RemoteUser
import nz.torneren.data.local.LocalTrapDatabase

/**
 * Holds the DAOs and services shared by the sync extension functions, which reach them through the
 * internal properties.
 */
@Suppress("TooManyFunctions")
class TrapRepository(
    internal val userDao: UserDao,
    internal val projectDao: TrapRelationLoader,
    internal val groupDao: GroupDao,
    internal val trapDao: TrapSource,
    internal val eventDao: EventDaoImpl,
    internal val changesDao: ChangeDao,
    internal val norleBexDao: DaoProvider,
    internal val gatherDao: StrikeDao,
    internal val trapDatabase: LocalTrapDatabase,
    @PublishedApi internal val cacheStore: KeyValueStore,
    internal val errorReporter: CrashReporter,
    internal val taskRunner: FirebasePerformance,
    private val preferences: UserPreferencesService,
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
            preferences.getPreferences().edit { putBoolean("showMemfaultPairingSheet", true) }
        }
    }

    /** The cached value under [key], or null when nothing is cached. */
    inline fun <reified T> get(key: String): T? = cacheStore.get(key, typeOf<T>()) as T?

    /** Caches [value] under [key], replacing what was there. */
    inline fun <reified T> set(key: String, value: T) {
        cacheStore.put(key, typeOf<T>(), value)
    }

    /** Saves the signed-in user, raising the Memfault pairing flag on its first pairing. */
    suspend fun saveUser(user: RemoteUser) {
        maybeShowMemfaultPairing(toUser(user))
    }

    /** Removes the local traps that the main data no longer holds. */
    suspend fun deleteTraps(data: RemoteMainData) {
        LoadGroupsJob(this, data).invoke()
    }

    /** Writes the main data into the local database and drops what it no longer holds. */
    suspend fun updateSettings(data: RemoteMainData) {
        syncUpdates(data)
    }

    companion object {
        private val TAG = TrapRepository::class.simpleName
    }
}
