/*
 * Implements the abstract trap database on Room's runtime. createOpenHelper hands
 * TrapDatabaseOpenDelegate this instance and wires it in as the open callback. onOpenFromDelegate
 * is the public entry that stores the opened database, starts the invalidation tracker and runs
 * the builder's open callbacks. The tracker maps three pending-change views to their base tables,
 * and clearAllTables wipes the same thirteen tables the tracker watches. Each DAO getter builds
 * its DAO once against this database and caches it in a volatile field.
 */
package nz.torneren.data.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import java.util.Collections

import app.sync2.TrapDatabaseMigration

import openhelper.TrapDatabaseOpenDelegate

import app.data.dao.ChangeDao
import app.data.dao.DaoProvider
import app.data.dao.EventDaoImpl
import app.data.dao.GroupDao
import app.data.dao.LocalDaos
import app.data.dao.StrikeDao
import app.data.dao.TrapRelationLoader
import app.data.dao.TrapDao
import app.data.dao.TrapSource
import app.data.dao.UserDao

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST"])
public class LocalTrapDatabase_Impl : LocalTrapDatabase() {
    @Volatile @JvmField public var _userDao: UserDao? = null

    @Volatile @JvmField public var _groupDao: ChangeDao? = null

    @Volatile @JvmField public var _pendingLureChangeDao: DaoProvider? = null

    @Volatile @JvmField public var _pendingPersonalTrapDao: LocalDaos? = null

    @Volatile @JvmField public var _projectDao: EventDaoImpl? = null

    @Volatile @JvmField public var _pendingStrikeDao: StrikeDao? = null

    @Volatile @JvmField public var _pendingTrapDao: GroupDao? = null

    @Volatile @JvmField public var _pendingTrapLocationChangeDao: TrapRelationLoader? = null

    /**
     * Declared as TrapDao while getLureChangeDao returns it as TrapSource, so TrapDao must be
     * usable as a TrapSource.
     */
    @Volatile @JvmField public var _pendingTrapGatherDao: TrapDao? = null

    /**
     * Room calls this while initialising. The factory from the builder config builds the real
     * SQLite helper, with RoomOpenHelper as its callback, so create, upgrade and open events reach
     * TrapDatabaseOpenDelegate.
     */
    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The two strings go into RoomOpenHelper's identity-hash and legacy-hash parameters, which
        // it checks against the hash stored in an existing database file when that file is opened.
        val _openCallback: RoomOpenHelper = 
                RoomOpenHelper(config, TrapDatabaseOpenDelegate(this), "220dafa61697bd8b99986a4726cda115", "214fe95bd22d184315e6ec571aa16b82")
        // The two false flags leave the no-backup-directory and data-loss-on-recovery options off.
        val _roomConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
        return config.sqliteOpenHelperFactory.create(_roomConfig)
    }

    /**
     * Called from the schema delegate's onOpen, which can't reach RoomDatabase's protected members:
     * keeps the opened database, starts the invalidation tracker on it (so Flows from
     * CoroutinesRoom.createFlow see table changes) and runs the builder's open callbacks.
     */
    public fun onOpenFromDelegate(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        // mCallbacks is null when no callbacks were added, and the safe call then skips the loop.
        mCallbacks?.forEach { it.onOpen(db) }
    }

    // Views mapped to the tables they read from.
    public override fun createInvalidationTracker(): InvalidationTracker {
        // Left empty, so no table is treated as the shadow of another.
        val shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val viewTables: HashMap<String, MutableSet<String>> = HashMap<String, MutableSet<String>>(3)
        val _trapChangeSet: HashSet<String> = HashSet<String>(1)
        _trapChangeSet.add("TrapChange")
        // Keys are lowercase because the tracker lowercases names before looking them up. An
        // observer of pendingtrapchange is expanded to TrapChange, so any write to TrapChange
        // notifies it.
        viewTables.put("pendingtrapchange", _trapChangeSet)
        val _trapLocationChangeSet: HashSet<String> = HashSet<String>(1)
        _trapLocationChangeSet.add("TrapLocationChange")
        viewTables.put("pendingtraplocationchange", _trapLocationChangeSet)
        val _strikeChangeSet: HashSet<String> = HashSet<String>(1)
        _strikeChangeSet.add("StrikeChange")
        viewTables.put("pendingstrikechange", _strikeChangeSet)
        return InvalidationTracker(this, shadowTablesMap, viewTables, "User", "Project", "Group", "Trap",
                "Strike", "LureChange", "GasChange", "TrapChange", "TrapLocationChange", "StrikeChange",
                "Gather", "NorleBex", "DeviceLogEntry")
    }

    // Empties every table, then checkpoints the WAL and vacuums when no transaction is open.
    public override fun clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // All deletes share one transaction. If any statement throws, setTransactionSuccessful
            // is skipped and endTransaction rolls back the earlier deletes, so a failure leaves
            // every table as it was.
            super.beginTransaction()
            _db.execSQL("DELETE FROM `User`")
            _db.execSQL("DELETE FROM `Project`")
            // Backticks are required here because GROUP is an SQL keyword.
            _db.execSQL("DELETE FROM `Group`")
            _db.execSQL("DELETE FROM `Trap`")
            _db.execSQL("DELETE FROM `Strike`")
            _db.execSQL("DELETE FROM `LureChange`")
            _db.execSQL("DELETE FROM `GasChange`")
            _db.execSQL("DELETE FROM `TrapChange`")
            _db.execSQL("DELETE FROM `TrapLocationChange`")
            _db.execSQL("DELETE FROM `StrikeChange`")
            _db.execSQL("DELETE FROM `Gather`")
            _db.execSQL("DELETE FROM `NorleBex`")
            _db.execSQL("DELETE FROM `DeviceLogEntry`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Runs in finally, even after a failed delete. A FULL checkpoint writes the
            // write-ahead log back into the main file before the VACUUM below rebuilds it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM fails inside a transaction. If the caller had an outer transaction open,
            // endTransaction only ended the nested one, and this step is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Maps nine DAO classes to empty lists, so Room has no converter instances to provide for any
     * of them. The DAO built by getLureChangeDao is keyed here by TrapSource, its declared return
     * type.
     */
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _result: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
        _result.put(UserDao::class.java, Collections.emptyList())
        _result.put(TrapRelationLoader::class.java, Collections.emptyList())
        _result.put(GroupDao::class.java, Collections.emptyList())
        _result.put(TrapSource::class.java, Collections.emptyList())
        _result.put(EventDaoImpl::class.java, Collections.emptyList())
        _result.put(ChangeDao::class.java, Collections.emptyList())
        _result.put(StrikeDao::class.java, Collections.emptyList())
        _result.put(DaoProvider::class.java, Collections.emptyList())
        _result.put(LocalDaos::class.java, Collections.emptyList())
        return _result
    }

    /**
     * Returns a fresh empty set, so the builder needs to supply no AutoMigrationSpec instance.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    // Auto-migrations between consecutive schema versions.
    public override fun getAutoMigrations(map: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _migrations: ArrayList<TrapDatabaseMigration> = ArrayList<TrapDatabaseMigration>()
        // The first two arguments rise by one per entry, from 1 and 2 up to 11 and 12.
        _migrations.add(TrapDatabaseMigration(1, 2, 2))
        _migrations.add(TrapDatabaseMigration(2, 3, 3))
        _migrations.add(TrapDatabaseMigration(3, 4, 4))
        _migrations.add(TrapDatabaseMigration(4, 5, 5))
        _migrations.add(TrapDatabaseMigration(5, 6, 6))
        _migrations.add(TrapDatabaseMigration(6, 7, 7))
        _migrations.add(TrapDatabaseMigration(7, 8, 8))
        _migrations.add(TrapDatabaseMigration(8, 9, 9))
        _migrations.add(TrapDatabaseMigration(9, 10, 10))
        _migrations.add(TrapDatabaseMigration(10, 11, 0))
        _migrations.add(TrapDatabaseMigration(11, 12, 1))
        return _migrations
    }

    /**
     * Double-checked lazy init: after the first build, the volatile field is returned without
     * locking. On a miss, the lock on this database is taken and the field is checked again, so
     * two threads racing on the first call still create only one UserDao. Every getter below
     * follows the same pattern, each with its own field and type.
     */
    public override fun getTrapDao(): UserDao {
        if (_userDao != null) {
            return _userDao!!
        } else {
            synchronized(lock = this) {
                if (_userDao == null) {
                    _userDao = UserDao(this)
                }
                return _userDao!!
            }
        }
    }

    public override fun getUserDao(): ChangeDao {
        if (_groupDao != null) {
            return _groupDao!!
        } else {
            synchronized(lock = this) {
                if (_groupDao == null) {
                    _groupDao = ChangeDao(this)
                }
                return _groupDao!!
            }
        }
    }

    public override fun getGroupDao(): DaoProvider {
        if (_pendingLureChangeDao != null) {
            return _pendingLureChangeDao!!
        } else {
            synchronized(lock = this) {
                if (_pendingLureChangeDao == null) {
                    _pendingLureChangeDao = DaoProvider(this)
                }
                return _pendingLureChangeDao!!
            }
        }
    }

    public override fun getDeviceLogDao(): LocalDaos {
        if (_pendingPersonalTrapDao != null) {
            return _pendingPersonalTrapDao!!
        } else {
            synchronized(lock = this) {
                if (_pendingPersonalTrapDao == null) {
                    _pendingPersonalTrapDao = LocalDaos(this)
                }
                return _pendingPersonalTrapDao!!
            }
        }
    }

    public override fun getProjectDao(): EventDaoImpl {
        if (_projectDao != null) {
            return _projectDao!!
        } else {
            synchronized(lock = this) {
                if (_projectDao == null) {
                    _projectDao = EventDaoImpl(this)
                }
                return _projectDao!!
            }
        }
    }

    public override fun getNorleBexDao(): StrikeDao {
        if (_pendingStrikeDao != null) {
            return _pendingStrikeDao!!
        } else {
            synchronized(lock = this) {
                if (_pendingStrikeDao == null) {
                    _pendingStrikeDao = StrikeDao(this)
                }
                return _pendingStrikeDao!!
            }
        }
    }

    public override fun getGatherDao(): GroupDao {
        if (_pendingTrapDao != null) {
            return _pendingTrapDao!!
        } else {
            synchronized(lock = this) {
                if (_pendingTrapDao == null) {
                    _pendingTrapDao = GroupDao(this)
                }
                return _pendingTrapDao!!
            }
        }
    }

    public override fun getStrikeDao(): TrapRelationLoader {
        if (_pendingTrapLocationChangeDao != null) {
            return _pendingTrapLocationChangeDao!!
        } else {
            synchronized(lock = this) {
                if (_pendingTrapLocationChangeDao == null) {
                    _pendingTrapLocationChangeDao = TrapRelationLoader(this)
                }
                return _pendingTrapLocationChangeDao!!
            }
        }
    }

    public override fun getLureChangeDao(): TrapSource {
        if (_pendingTrapGatherDao != null) {
            return _pendingTrapGatherDao!!
        } else {
            synchronized(lock = this) {
                if (_pendingTrapGatherDao == null) {
                    _pendingTrapGatherDao = TrapDao(this)
                }
                return _pendingTrapGatherDao!!
            }
        }
    }
}
