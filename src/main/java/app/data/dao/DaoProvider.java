package app.data.dao;

import androidx.room.CoroutinesRoom;
import app.local.LocalNorleBex;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;
import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.coroutines.flow.Flow;
import app.local.HintsCompat;
import java.time.Instant;

/**
 * Holds the database with one multi-entity insert adapter and two prepared statements (kinds 9 and
 * 10).
 */
public final class DaoProvider {
    public final HintsCompat sentryHints = new HintsCompat();
    public final RoomDatabase database;

    public final MultiEntityInsertAdapter gasChangeProvider;
    public final ChangesSqlStatement pendingDao;
    public final ChangesSqlStatement trapDao;

    public DaoProvider(RoomDatabase database) {
        this.database = database;
        this.gasChangeProvider = new MultiEntityInsertAdapter(this, database, 0);
        this.pendingDao = new ChangesSqlStatement(database, 9);
        this.trapDao = new ChangesSqlStatement(database, 10);
    }

    /** Inserts the detector card or replaces the stored row with the same id. */
    public final Object upsert(LocalNorleBex card, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new InsertCall(database, gasChangeProvider, card), continuation);
    }

    /** The id of the oldest stored detector card that is not deleted (null: none), again on each change of the cards. */
    public final Flow<String> observeOpenCardId() {
        return CoroutinesRoom.createFlow(database, false, new String[] {"NorleBex"}, () -> {
            try (Cursor cursor = database.query("SELECT id FROM NorleBex WHERE deletedAt IS NULL ORDER BY createdAt LIMIT 1", null)) {
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            }
        });
    }

    /** Stores the detector card's new start after a reset (kind 9). */
    public final Object update(Instant createdAt, String id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> run(pendingDao, HintsCompat.toEpochSeconds(createdAt), id), continuation);
    }

    /** Removes the detector card (kind 10). */
    public final Object delete(String id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> run(trapDao, null, id), continuation);
    }

    /** Runs the statement with the time (when given) and the id bound, in a transaction. */
    private Unit run(ChangesSqlStatement statement, Long createdAt, String id) {
        SupportSQLiteStatement bound = statement.acquire();
        try {
            int index = 1;
            if (createdAt != null) {
                bound.bindLong(index++, createdAt);
            }
            bound.bindString(index, id);
            database.beginTransaction();
            try {
                bound.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            statement.release(bound);
        }
    }
}
