/*
 * Updates the sync fields of one trap through the DAO's reusable statement __updateAdapter_2,
 * binding the sync time, trap id, pending-upload flag and group id. It runs the statement in a
 * transaction under a Sentry child span and returns Kotlin's Unit. The statement goes back to its
 * holder in the outer finally.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.sentry.ISpan;
import app.local.HintsCompat;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.time.Instant;
import java.util.concurrent.Callable;
import kotlin.Unit;

public final class UpdateTrapSyncCallable implements Callable {

    public final TrapDao dao;
    public final Instant syncedAt;
    public final String trapId;
    public final int pendingUpload;
    public final String groupId;

    public UpdateTrapSyncCallable(TrapDao trapDao, Instant instant, String str, int i, String str2) {
        dao = trapDao;
        syncedAt = instant;
        trapId = str;
        pendingUpload = i;
        groupId = str2;
    }

    @Override
    public final Object call() {
        ISpan span = Sentry.getSpan();
        ISpan child = span != null
                ? span.startChild("db.sql.room", "nz.torneren.data.local.dao.TrapDao")
                : null;
        SharedSQLiteStatement statementHolder = dao.__updateAdapter_2;
        RoomDatabase roomDatabase = dao.database;
        SupportSQLiteStatement statement = statementHolder.acquire();
        HintsCompat converter = dao.converter;
        converter.getClass();
        // HintsCompat converts the Instant to a Long, and a null result is bound as SQL NULL
        // rather than a number.
        Long epochSeconds = HintsCompat.toEpochSeconds(syncedAt);
        if (epochSeconds == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, epochSeconds);
        }
        statement.bindString(2, trapId);
        // pendingUpload is bound as given; nothing here limits it to 0 or 1.
        statement.bindLong(3, pendingUpload);
        // trapId fills parameter 2 and groupId fills parameter 4. The constructor takes them as
        // two Strings in that order, so swapping them raises no error.
        statement.bindString(4, groupId);
        try {
            roomDatabase.beginTransaction();
            try {
                // A failure here skips setTransactionSuccessful, so endTransaction rolls back and
                // the span ends without the OK status.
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
