package app.data.dao;

import androidx.room.CoroutinesRoom;
import app.local.LocalNorleBex;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;
import app.local.HintsCompat;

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
}
