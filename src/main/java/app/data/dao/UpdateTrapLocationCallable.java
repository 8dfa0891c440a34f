/*
 * Updates the location of one trap through the DAO's reusable statement __updateAdapter_1, inside
 * a transaction and under a Sentry child span, and returns Kotlin's Unit. The statement is
 * acquired from its holder, bound and run, then released in the outer finally even when the
 * transaction fails.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class UpdateTrapLocationCallable implements Callable {

    public final TrapDao dao;
    public final String locationId;
    public final float latitude;
    public final float longitude;
    public final String trapId;

    public UpdateTrapLocationCallable(TrapDao trapDao, String str, float f, float f2, String str2) {
        dao = trapDao;
        locationId = str;
        latitude = f;
        longitude = f2;
        trapId = str2;
    }

    @Override
    public final Object call() {
        ISpan span = Sentry.getSpan();
        ISpan child = span != null
                ? span.startChild("db.sql.room", "nz.torneren.data.local.dao.TrapDao")
                : null;
        // A SharedSQLiteStatement hands out one compiled statement for reuse. Every acquire must
        // be followed by a release, or later callers compile a new statement each time.
        SharedSQLiteStatement statementHolder = dao.__updateAdapter_1;
        RoomDatabase roomDatabase = dao.database;
        SupportSQLiteStatement statement = statementHolder.acquire();
        statement.bindString(1, locationId);
        // Floats are widened to double on binding, so 0.1f is stored as 0.10000000149011612 rather
        // than 0.1.
        statement.bindDouble(2, latitude);
        statement.bindDouble(3, longitude);
        // The index order must follow the placeholders in the shared statement's SQL, and trapId
        // is the fourth.
        statement.bindString(4, trapId);
        try {
            roomDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                if (child != null) {
                    child.setStatus(SpanStatus.OK);
                }
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
                if (child != null) {
                    child.finish();
                }
            }
        } finally {
            statementHolder.release(statement);
        }
    }
}
