/*
 * Room schema migrations for the trap database, with one class serving many upgrade steps. The
 * version pair goes to Migration, and id picks which SQL script migrate runs. Every script keeps
 * the same order: drop the three pending-change views, alter or rebuild tables, then recreate each
 * view as SELECT * over its change table, filtered to rows whose uploadedAt is NULL. Statements
 * run through execSQL one at a time, and a failing statement throws out of migrate.
 */
package app.sync2;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class TrapDatabaseMigration extends Migration {
    // Selects which schema change this migration applies.
    public final int id;

    /**
     * startVersion and endVersion go to Room's Migration, which matches this object to an upgrade.
     * id is independent of them, so each version pair has to be built with the id of the script
     * that fits it.
     */
    public TrapDatabaseMigration(int startVersion, int endVersion, int id) {
        super(startVersion, endVersion);
        this.id = id;
    }

    // Each step drops the pending-change views, changes the schema and recreates the views.
    @Override
    public final void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // ids 0 to 9 each pick one script, and any other id, negative ones included, runs the
        // default script. DROP VIEW has no IF EXISTS, so all three views must exist when migrate
        // starts; a missing one makes execSQL throw before any table is changed.
        switch (this.id) {
            case 0:
                // A NOT NULL column added to a table that already has rows needs a default, so
                // every existing User row gets a value.
                execAll(supportSQLiteDatabase, "DROP VIEW PendingTrapChange",
                        "DROP VIEW PendingTrapLocationChange", "DROP VIEW PendingStrikeChange",
                        "ALTER TABLE `User` ADD COLUMN `diagnosticUsage` INTEGER NOT NULL DEFAULT false");
                // Views are recreated only after the schema change, so no view exists while its
                // table is being changed. Each view keeps only rows whose uploadedAt is NULL.
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingTrapChange` AS SELECT * FROM TrapChange WHERE uploadedAt IS NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingTrapLocationChange` AS SELECT * FROM TrapLocationChange WHERE uploadedAt IS NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingStrikeChange` AS SELECT * FROM StrikeChange WHERE uploadedAt IS NULL");
                return;
            case 1:
                // firmwareVersion is nullable with a NULL default, so existing TrapChange rows
                // read NULL.
                execAll(supportSQLiteDatabase, "DROP VIEW PendingTrapChange",
                        "DROP VIEW PendingTrapLocationChange", "DROP VIEW PendingStrikeChange",
                        "ALTER TABLE `TrapChange` ADD COLUMN `firmwareVersion` TEXT DEFAULT NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingTrapChange` AS SELECT * FROM TrapChange WHERE uploadedAt IS NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingTrapLocationChange` AS SELECT * FROM TrapLocationChange WHERE uploadedAt IS NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingStrikeChange` AS SELECT * FROM StrikeChange WHERE uploadedAt IS NULL");
                return;
            case 2:
                // sharedBy is added as a nullable column, and existing Trap rows get NULL.
                execAll(supportSQLiteDatabase, "DROP VIEW PendingTrapChange",
                        "DROP VIEW PendingTrapLocationChange", "DROP VIEW PendingStrikeChange",
                        "ALTER TABLE `Trap` ADD COLUMN `sharedBy` TEXT DEFAULT NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingTrapChange` AS SELECT * FROM TrapChange WHERE uploadedAt IS NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingTrapLocationChange` AS SELECT * FROM TrapLocationChange WHERE uploadedAt IS NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingStrikeChange` AS SELECT * FROM StrikeChange WHERE uploadedAt IS NULL");
                return;
            case 3:
                // isDuringSetup is NOT NULL with default 0, so every existing Gather row reads 0
                // after the upgrade.
                execAll(supportSQLiteDatabase, "DROP VIEW PendingTrapChange",
                        "DROP VIEW PendingTrapLocationChange", "DROP VIEW PendingStrikeChange",
                        "ALTER TABLE `Gather` ADD COLUMN `isDuringSetup` INTEGER NOT NULL DEFAULT 0");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingTrapChange` AS SELECT * FROM TrapChange WHERE uploadedAt IS NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingTrapLocationChange` AS SELECT * FROM TrapLocationChange WHERE uploadedAt IS NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingStrikeChange` AS SELECT * FROM StrikeChange WHERE uploadedAt IS NULL");
                return;
            case 4:
                // Unlike isDuringSetup, movementCount stays nullable, so existing Gather rows hold
                // NULL, not 0.
                execAll(supportSQLiteDatabase, "DROP VIEW PendingTrapChange",
                        "DROP VIEW PendingTrapLocationChange", "DROP VIEW PendingStrikeChange",
                        "ALTER TABLE `Gather` ADD COLUMN `movementCount` INTEGER DEFAULT NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingTrapChange` AS SELECT * FROM TrapChange WHERE uploadedAt IS NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingTrapLocationChange` AS SELECT * FROM TrapLocationChange WHERE uploadedAt IS NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingStrikeChange` AS SELECT * FROM StrikeChange WHERE uploadedAt IS NULL");
                return;
            case 5:
                // mountType is added to Trap as a nullable text column, and existing rows hold
                // NULL.
                execAll(supportSQLiteDatabase, "DROP VIEW PendingTrapChange",
                        "DROP VIEW PendingTrapLocationChange", "DROP VIEW PendingStrikeChange",
                        "ALTER TABLE `Trap` ADD COLUMN `mountType` TEXT DEFAULT NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingTrapChange` AS SELECT * FROM TrapChange WHERE uploadedAt IS NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingTrapLocationChange` AS SELECT * FROM TrapLocationChange WHERE uploadedAt IS NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingStrikeChange` AS SELECT * FROM StrikeChange WHERE uploadedAt IS NULL");
                return;
            case 6:
                // trap_type is NOT NULL, so the default 'a24' is written into every existing Trap
                // row.
                execAll(supportSQLiteDatabase, "DROP VIEW PendingTrapChange",
                        "DROP VIEW PendingTrapLocationChange", "DROP VIEW PendingStrikeChange",
                        "ALTER TABLE `Trap` ADD COLUMN `trap_type` TEXT NOT NULL DEFAULT 'a24'");
                // Strike is rebuilt by copying: create _new_Strike, copy the nine listed columns,
                // drop Strike, then rename the copy. Only those nine columns survive, and any
                // other column of the old table is discarded. Because id becomes the primary key,
                // duplicate ids in old rows make the INSERT fail. The rename comes after the drop
                // because the name Strike is taken until the old table is gone.
                execAll(supportSQLiteDatabase,
                        "CREATE TABLE IF NOT EXISTS `_new_Strike` (`id` TEXT NOT NULL, `trapId` TEXT, `gatherId` TEXT, `at` INTEGER NOT NULL, `imageUrl` TEXT, `number` INTEGER NOT NULL, `temperature` INTEGER, `type` TEXT, `isTest` INTEGER NOT NULL, PRIMARY KEY(`id`))",
                        "INSERT INTO `_new_Strike` (`id`,`trapId`,`gatherId`,`at`,`imageUrl`,`number`,`temperature`,`type`,`isTest`) SELECT `id`,`trapId`,`gatherId`,`at`,`imageUrl`,`number`,`temperature`,`type`,`isTest` FROM `Strike`",
                        "DROP TABLE `Strike`", "ALTER TABLE `_new_Strike` RENAME TO `Strike`");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingTrapChange` AS SELECT * FROM TrapChange WHERE uploadedAt IS NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingTrapLocationChange` AS SELECT * FROM TrapLocationChange WHERE uploadedAt IS NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingStrikeChange` AS SELECT * FROM StrikeChange WHERE uploadedAt IS NULL");
                return;
            case 7:
                // _new_TrapChange declares six columns, and mountType is one of them.
                execAll(supportSQLiteDatabase, "DROP VIEW PendingTrapChange",
                        "DROP VIEW PendingTrapLocationChange", "DROP VIEW PendingStrikeChange",
                        "CREATE TABLE IF NOT EXISTS `_new_TrapChange` (`id` TEXT NOT NULL, `trapId` TEXT NOT NULL, `name` TEXT, `mountType` TEXT, `createdAt` INTEGER NOT NULL, `uploadedAt` INTEGER, PRIMARY KEY(`id`))");
                // Only five columns are copied, so mountType is NULL in every migrated row.
                // PendingTrapChange is created in the same batch but after the rename, so it
                // selects from the new TrapChange.
                execAll(supportSQLiteDatabase,
                        "INSERT INTO `_new_TrapChange` (`id`,`trapId`,`name`,`createdAt`,`uploadedAt`) SELECT `id`,`trapId`,`name`,`createdAt`,`uploadedAt` FROM `TrapChange`",
                        "DROP TABLE `TrapChange`", "ALTER TABLE `_new_TrapChange` RENAME TO `TrapChange`",
                        "CREATE VIEW `PendingTrapChange` AS SELECT * FROM TrapChange WHERE uploadedAt IS NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingTrapLocationChange` AS SELECT * FROM TrapLocationChange WHERE uploadedAt IS NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingStrikeChange` AS SELECT * FROM StrikeChange WHERE uploadedAt IS NULL");
                return;
            case 8:
                // IF NOT EXISTS lets the create succeed when DeviceLogEntry is already present.
                // AUTOINCREMENT makes SQLite never reuse ids of deleted rows.
                execAll(supportSQLiteDatabase, "DROP VIEW PendingTrapChange",
                        "DROP VIEW PendingTrapLocationChange", "DROP VIEW PendingStrikeChange",
                        "CREATE TABLE IF NOT EXISTS `DeviceLogEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `tag` TEXT NOT NULL, `serial` TEXT, `message` TEXT NOT NULL, `params` TEXT NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingTrapChange` AS SELECT * FROM TrapChange WHERE uploadedAt IS NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingTrapLocationChange` AS SELECT * FROM TrapLocationChange WHERE uploadedAt IS NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingStrikeChange` AS SELECT * FROM StrikeChange WHERE uploadedAt IS NULL");
                return;
            case 9:
                // trapType on Gather is nullable, so existing gathers read NULL.
                execAll(supportSQLiteDatabase, "DROP VIEW PendingTrapChange",
                        "DROP VIEW PendingTrapLocationChange", "DROP VIEW PendingStrikeChange",
                        "ALTER TABLE `Gather` ADD COLUMN `trapType` TEXT DEFAULT NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingTrapChange` AS SELECT * FROM TrapChange WHERE uploadedAt IS NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingTrapLocationChange` AS SELECT * FROM TrapLocationChange WHERE uploadedAt IS NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingStrikeChange` AS SELECT * FROM StrikeChange WHERE uploadedAt IS NULL");
                return;
            default:
                // The default script makes three changes in one run: a NOT NULL User column with a
                // default, plus nullable activationKey on Trap and nullable trapId on Gather,
                // whose existing rows read NULL.
                execAll(supportSQLiteDatabase, "DROP VIEW PendingTrapChange",
                        "DROP VIEW PendingTrapLocationChange", "DROP VIEW PendingStrikeChange",
                        "ALTER TABLE `User` ADD COLUMN `showC20PromotionBanner` INTEGER NOT NULL DEFAULT false");
                // The first two views are recreated in this batch and PendingStrikeChange in the
                // next call. All three still come after every ALTER.
                execAll(supportSQLiteDatabase,
                        "ALTER TABLE `Trap` ADD COLUMN `activationKey` TEXT DEFAULT NULL",
                        "ALTER TABLE `Gather` ADD COLUMN `trapId` TEXT DEFAULT NULL",
                        "CREATE VIEW `PendingTrapChange` AS SELECT * FROM TrapChange WHERE uploadedAt IS NULL",
                        "CREATE VIEW `PendingTrapLocationChange` AS SELECT * FROM TrapLocationChange WHERE uploadedAt IS NULL");
                supportSQLiteDatabase.execSQL("CREATE VIEW `PendingStrikeChange` AS SELECT * FROM StrikeChange WHERE uploadedAt IS NULL");
                return;
        }
    }

    // Runs the statements one after another, in the order given.
    private static void execAll(SupportSQLiteDatabase database, String... statements) {
        // execSQL throws on a failing statement, which ends the loop, so the statements after it
        // in the array do not run.
        for (String statement : statements) {
            database.execSQL(statement);
        }
    }
}
