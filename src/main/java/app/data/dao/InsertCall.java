package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import java.util.concurrent.Callable;
import kotlin.Unit;

/**
 * Inserts one entity through its insertion adapter inside a transaction; the adapters insert with
 * OR REPLACE, so a stored row with the same key is replaced (the DAOs' upserts).
 */
public final class InsertCall implements Callable<Unit> {
    public final RoomDatabase database;
    public final EntityInsertionAdapter adapter;
    public final Object entity;

    public InsertCall(RoomDatabase database, EntityInsertionAdapter adapter, Object entity) {
        this.database = database;
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Unit call() {
        database.beginTransaction();
        try {
            adapter.insert(entity);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
