/*
 * Keeps the on-disk schema of LocalTrapDatabase in step with its entities at version 12.
 * RoomOpenHelper calls createAllTables for a new file and dropAllTables before a destructive
 * rebuild, then onValidateSchema to compare what the file holds with the descriptions built in the
 * companion. The SQL in createAllTables, the names in TABLES and the column lists in
 * expectedTables describe the same tables and must change together. VIEWS feeds all three steps,
 * so the SQL a view is created with is the same SQL it is compared against.
 */
package openhelper

import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.room.util.ViewInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import nz.torneren.data.local.LocalTrapDatabase_Impl

/**
 * The schema of LocalTrapDatabase at version 12: creates, drops and checks its thirteen tables and
 * the three views of changes not yet uploaded. The identity hash itself is written and checked by
 * RoomOpenHelper.
 */
class TrapDatabaseOpenDelegate(private val database: RoomDatabase) : RoomOpenHelper.Delegate(12) {

    /**
     * Each name is backquoted because `Group` is an SQL keyword; "IF NOT EXISTS" makes a repeated
     * call leave existing tables and their rows in place.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `password` TEXT, `role` TEXT, `createdAt` INTEGER NOT NULL, `disabledAt` INTEGER, `showC20PromotionBanner` INTEGER NOT NULL, `diagnosticUsage` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `Project` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `imageUrl` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `Group` (`id` TEXT NOT NULL, `projectId` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `Trap` (`id` TEXT NOT NULL, `groupId` TEXT, `name` TEXT NOT NULL, `serial` INTEGER NOT NULL, `firmwareVersion` TEXT, `batteryInternalResistance` INTEGER, `mountType` TEXT, `lastSynced` INTEGER, `createdAt` INTEGER NOT NULL, `canEdit` INTEGER NOT NULL, `sharedBy` TEXT, `pendingUpload` INTEGER NOT NULL, `trap_type` TEXT NOT NULL, `activationKey` TEXT, `location_id` TEXT, `location_latitude` REAL, `location_longitude` REAL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `Strike` (`id` TEXT NOT NULL, `trapId` TEXT, `gatherId` TEXT, `at` INTEGER NOT NULL, `imageUrl` TEXT, `number` INTEGER NOT NULL, `temperature` INTEGER, `type` TEXT, `isTest` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `LureChange` (`id` TEXT NOT NULL, `trapId` TEXT NOT NULL, `at` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `pendingUpload` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `GasChange` (`id` TEXT NOT NULL, `trapId` TEXT NOT NULL, `at` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `pendingUpload` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `TrapChange` (`id` TEXT NOT NULL, `trapId` TEXT NOT NULL, `name` TEXT, `mountType` TEXT, `firmwareVersion` TEXT, `createdAt` INTEGER NOT NULL, `uploadedAt` INTEGER, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `TrapLocationChange` (`id` TEXT NOT NULL, `trapId` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `createdAt` INTEGER NOT NULL, `uploadedAt` INTEGER, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `StrikeChange` (`id` TEXT NOT NULL, `strikeId` TEXT NOT NULL, `imageUrl` TEXT, `type` TEXT, `isTest` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `uploadedAt` INTEGER, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `Gather` (`id` TEXT NOT NULL, `trapSerial` INTEGER NOT NULL, `trapId` TEXT, `trapType` TEXT, `gatheredAt` INTEGER NOT NULL, `batteryInternalResistance` INTEGER NOT NULL, `firmwareVersion` TEXT NOT NULL, `isDuringSetup` INTEGER NOT NULL, `movementCount` INTEGER, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `NorleBex` (`id` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `deletedAt` INTEGER, PRIMARY KEY(`id`))")
        // INTEGER PRIMARY KEY AUTOINCREMENT makes id the rowid, and SQLite then never reuses a
        // number taken by a deleted log entry.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceLogEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `tag` TEXT NOT NULL, `serial` TEXT, `message` TEXT NOT NULL, `params` TEXT NOT NULL)")
        // The views come after the tables because they select from TrapChange, TrapLocationChange
        // and StrikeChange, created just above.
        for (view in VIEWS) {
            // Every ViewInfo in VIEWS carries its CREATE VIEW text, so the !! holds for the three
            // listed.
            db.execSQL(view.sql!!)
        }
    }

    /**
     * TABLES must name exactly the tables createAllTables makes; a table left out of it would
     * survive a rebuild with its old columns and then fail validation.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        for (table in TABLES) {
            db.execSQL("DROP TABLE IF EXISTS `$table`")
        }
        // Views are dropped after the tables, and by name only, so a view whose SQL changed is
        // recreated from VIEWS by the following createAllTables.
        for (view in VIEWS) {
            db.execSQL("DROP VIEW IF EXISTS `${view.name}`")
        }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {}

    override fun onOpen(db: SupportSQLiteDatabase) {
        (database as LocalTrapDatabase_Impl).onOpenFromDelegate(db)
    }

    override fun onPreMigrate(db: SupportSQLiteDatabase) {}

    override fun onPostMigrate(db: SupportSQLiteDatabase) {}

    /**
     * Compares every table and view as found in the file with the one the entities describe; the
     * first difference fails the open with both descriptions in the message.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Tables are checked in the order of expectedTables and views only after all tables match,
        // so a file with several differences reports only the first.
        for (expected in expectedTables()) {
            // TableInfo.read describes the table as SQLite reports it; equality then covers column
            // names, type affinities, NOT NULL, primary-key positions and the (here empty) foreign
            // keys and indices.
            val existing = TableInfo.read(db, expected.name)
            if (expected != existing) {
                // For example, a column added to Trap in createAllTables but not in expectedTables
                // fails every new file with "Trap(" plus the database class name, then the
                // expected and found descriptions.
                return RoomOpenHelper.ValidationResult(false, expected.name + "(" + database.javaClass.name + ").\n Expected:\n" + expected + "\n Found:\n" + existing)
            }
        }
        for (expected in VIEWS) {
            // ViewInfo.read takes the view's SQL as SQLite stored it, so changing a view's text in
            // VIEWS makes every existing file fail here until it is recreated.
            val existing = ViewInfo.read(db, expected.name)
            if (expected != existing) {
                return RoomOpenHelper.ValidationResult(false, expected.name + "(" + database.javaClass.name + ").\n Expected:\n" + expected + "\n Found:\n" + existing)
            }
        }
        // Every table and view matched, so the open goes on with no message.
        return RoomOpenHelper.ValidationResult(true, null)
    }

    private companion object {
        /**
         * Only dropAllTables reads this list; createAllTables and expectedTables spell the same
         * thirteen names out on their own.
         */
        val TABLES = listOf("User", "Project", "Group", "Trap", "Strike", "LureChange", "GasChange", "TrapChange", "TrapLocationChange", "StrikeChange", "Gather", "NorleBex", "DeviceLogEntry")

        /**
         * Each entry pairs a view's name with its exact CREATE VIEW statement; each view keeps
         * just the rows whose uploadedAt is still NULL.
         */
        val VIEWS = listOf(
            ViewInfo("PendingTrapChange", "CREATE VIEW `PendingTrapChange` AS SELECT * FROM TrapChange WHERE uploadedAt IS NULL"),
            ViewInfo("PendingTrapLocationChange", "CREATE VIEW `PendingTrapLocationChange` AS SELECT * FROM TrapLocationChange WHERE uploadedAt IS NULL"),
            ViewInfo("PendingStrikeChange", "CREATE VIEW `PendingStrikeChange` AS SELECT * FROM StrikeChange WHERE uploadedAt IS NULL"),
        )

        // One column as an entity declares it: name, affinity, NOT NULL and primary-key position.
        fun column(name: String, type: String, notNull: Boolean, primaryKeyPosition: Int = 0): Pair<String, TableInfo.Column> =
            name to TableInfo.Column(name, type, notNull, primaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY)

        /**
         * The foreign-key and index sets stay empty because createAllTables declares none, so the
         * file is expected to have none either.
         */
        fun table(name: String, vararg columns: Pair<String, TableInfo.Column>): TableInfo =
            TableInfo(name, linkedMapOf(*columns), HashSet(), HashSet())

        /**
         * Built anew on each validation; only id carries primary-key position 1, and every other
         * column gets 0 from column's default.
         */
        fun expectedTables(): List<TableInfo> = listOf(
            table("User", column("id", "TEXT", true, 1), column("name", "TEXT", true), column("email", "TEXT", true), column("password", "TEXT", false), column("role", "TEXT", false), column("createdAt", "INTEGER", true), column("disabledAt", "INTEGER", false), column("showC20PromotionBanner", "INTEGER", true), column("diagnosticUsage", "INTEGER", true)),
            table("Project", column("id", "TEXT", true, 1), column("name", "TEXT", true), column("imageUrl", "TEXT", false)),
            table("Group", column("id", "TEXT", true, 1), column("projectId", "TEXT", true), column("name", "TEXT", true)),
            table("Trap", column("id", "TEXT", true, 1), column("groupId", "TEXT", false), column("name", "TEXT", true), column("serial", "INTEGER", true), column("firmwareVersion", "TEXT", false), column("batteryInternalResistance", "INTEGER", false), column("mountType", "TEXT", false), column("lastSynced", "INTEGER", false), column("createdAt", "INTEGER", true), column("canEdit", "INTEGER", true), column("sharedBy", "TEXT", false), column("pendingUpload", "INTEGER", true), column("trap_type", "TEXT", true), column("activationKey", "TEXT", false), column("location_id", "TEXT", false), column("location_latitude", "REAL", false), column("location_longitude", "REAL", false)),
            table("Strike", column("id", "TEXT", true, 1), column("trapId", "TEXT", false), column("gatherId", "TEXT", false), column("at", "INTEGER", true), column("imageUrl", "TEXT", false), column("number", "INTEGER", true), column("temperature", "INTEGER", false), column("type", "TEXT", false), column("isTest", "INTEGER", true)),
            table("LureChange", column("id", "TEXT", true, 1), column("trapId", "TEXT", true), column("at", "INTEGER", true), column("createdAt", "INTEGER", true), column("pendingUpload", "INTEGER", true)),
            table("GasChange", column("id", "TEXT", true, 1), column("trapId", "TEXT", true), column("at", "INTEGER", true), column("createdAt", "INTEGER", true), column("pendingUpload", "INTEGER", true)),
            table("TrapChange", column("id", "TEXT", true, 1), column("trapId", "TEXT", true), column("name", "TEXT", false), column("mountType", "TEXT", false), column("firmwareVersion", "TEXT", false), column("createdAt", "INTEGER", true), column("uploadedAt", "INTEGER", false)),
            table("TrapLocationChange", column("id", "TEXT", true, 1), column("trapId", "TEXT", true), column("latitude", "REAL", true), column("longitude", "REAL", true), column("createdAt", "INTEGER", true), column("uploadedAt", "INTEGER", false)),
            table("StrikeChange", column("id", "TEXT", true, 1), column("strikeId", "TEXT", true), column("imageUrl", "TEXT", false), column("type", "TEXT", false), column("isTest", "INTEGER", true), column("createdAt", "INTEGER", true), column("uploadedAt", "INTEGER", false)),
            table("Gather", column("id", "TEXT", true, 1), column("trapSerial", "INTEGER", true), column("trapId", "TEXT", false), column("trapType", "TEXT", false), column("gatheredAt", "INTEGER", true), column("batteryInternalResistance", "INTEGER", true), column("firmwareVersion", "TEXT", true), column("isDuringSetup", "INTEGER", true), column("movementCount", "INTEGER", false)),
            table("NorleBex", column("id", "TEXT", true, 1), column("createdAt", "INTEGER", true), column("deletedAt", "INTEGER", false)),
            table("DeviceLogEntry", column("id", "INTEGER", true, 1), column("timestamp", "INTEGER", true), column("tag", "TEXT", true), column("serial", "TEXT", false), column("message", "TEXT", true), column("params", "TEXT", true)),
        )
    }
}
