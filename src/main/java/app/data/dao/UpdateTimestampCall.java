/*
 * Writes a timestamp onto one change row identified by its id, choosing the DAO statement by kind:
 * 0 uses statementKind8, 1 uses statementKind6 and any other value uses statementKind4. The
 * Instant is converted with HintsCompat.toEpochSeconds and bound at placeholder 1, or as NULL when
 * the conversion yields null. The id goes to placeholder 2. The update then runs inside a database
 * transaction wrapped in an optional Sentry child span, and the shared statement is released
 * afterwards.
 */
package app.data.dao;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;
import app.local.HintsCompat;
import kotlin.Unit;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;
import java.util.concurrent.Callable;

public final class UpdateTimestampCall implements Callable<Unit> {
    public final String changeId;
    /**
     * Converted when call runs; a null conversion result is written as SQL NULL at placeholder 1.
     */
    public final Instant timestamp;
    public final ChangeDao dao;
    // Selects which statement of the DAO is run.
    public final int kind;

    /**
     * Argument order matches bind order: the Instant comes before the id string, with kind last.
     */
    public UpdateTimestampCall(ChangeDao changesDaoImpl, Instant instant, String str, int i) {
        this.kind = i;
        this.dao = changesDaoImpl;
        this.timestamp = instant;
        this.changeId = str;
    }

    @Override
    public final Unit call() {
        switch (this.kind) {
            case 0:
                // The span is looked up on each call, so the child attaches to whatever span
                // Sentry reports as current when call runs.
                ISpan childTransaction = Sentry.getSpan();
                if (childTransaction != null) {
                    childTransaction = childTransaction.startChild("db.sql.room", "nz.torneren.data.local.dao.ChangesDao");
                } else {
                    childTransaction = null;
                }
                ChangeDao changesDaoImpl = this.dao;
                SharedSQLiteStatement strikeChangeDao = changesDaoImpl.statementKind8;
                RoomDatabase db = changesDaoImpl.database;
                SupportSQLiteStatement acquire = strikeChangeDao.acquire();
                // Dereferencing sentryHints throws NullPointerException before any binding if that
                // DAO field is null.
                changesDaoImpl.sentryHints.getClass();
                // A non-null result such as 1700 binds as the long 1700 at index 1. A null result
                // binds SQL NULL, which clears the column for that row.
                Long epochSeconds = HintsCompat.toEpochSeconds(this.timestamp);
                if (epochSeconds == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindLong(1, epochSeconds.longValue());
                }
                // The id fills the WHERE placeholder. Both binds are done before the try, so the
                // values are in place before the transaction begins.
                acquire.bindString(2, this.changeId);
                try {
                    db.beginTransaction();
                    try {
                        // The count of updated rows is ignored, so an unknown id commits without
                        // changing anything.
                        acquire.executeUpdateDelete();
                        // Marks the transaction for commit. If the update throws, this is skipped
                        // and endTransaction rolls back.
                        db.setTransactionSuccessful();
                        if (childTransaction != null) {
                            childTransaction.setStatus(SpanStatus.OK);
                        }
                    } finally {
                        // The transaction ends before the span finishes, so the span timing covers
                        // the commit or rollback.
                        db.endTransaction();
                        if (childTransaction != null) {
                            childTransaction.finish();
                        }
                    }
                } finally {
                    // The statement is returned to Room in the outer finally so the next acquire
                    // can reuse it.
                    strikeChangeDao.release(acquire);
                }
                return Unit.INSTANCE;
            case 1:
                childTransaction = Sentry.getSpan();
                if (childTransaction != null) {
                    childTransaction = childTransaction.startChild("db.sql.room", "nz.torneren.data.local.dao.ChangesDao");
                } else {
                    childTransaction = null;
                }
                ChangeDao changesDaoImpl2 = this.dao;
                // Kind 1 repeats the same binding and transaction steps with statementKind6.
                SharedSQLiteStatement trapLocationDao = changesDaoImpl2.statementKind6;
                RoomDatabase database = changesDaoImpl2.database;
                SupportSQLiteStatement acquire2 = trapLocationDao.acquire();
                changesDaoImpl2.sentryHints.getClass();
                Long epochSeconds2 = HintsCompat.toEpochSeconds(this.timestamp);
                if (epochSeconds2 == null) {
                    acquire2.bindNull(1);
                } else {
                    acquire2.bindLong(1, epochSeconds2.longValue());
                }
                acquire2.bindString(2, this.changeId);
                try {
                    database.beginTransaction();
                    try {
                        acquire2.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        if (childTransaction != null) {
                            childTransaction.setStatus(SpanStatus.OK);
                        }
                    } finally {
                        database.endTransaction();
                        if (childTransaction != null) {
                            childTransaction.finish();
                        }
                    }
                } finally {
                    trapLocationDao.release(acquire2);
                }
                return Unit.INSTANCE;
            default:
                childTransaction = Sentry.getSpan();
                if (childTransaction != null) {
                    childTransaction = childTransaction.startChild("db.sql.room", "nz.torneren.data.local.dao.ChangesDao");
                } else {
                    childTransaction = null;
                }
                ChangeDao changesDaoImpl3 = this.dao;
                // Every other kind uses statementKind4 with the same two bindings.
                SharedSQLiteStatement trapChangeDao = changesDaoImpl3.statementKind4;
                RoomDatabase room = changesDaoImpl3.database;
                SupportSQLiteStatement statement = trapChangeDao.acquire();
                changesDaoImpl3.sentryHints.getClass();
                Long epochSeconds3 = HintsCompat.toEpochSeconds(this.timestamp);
                if (epochSeconds3 == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, epochSeconds3.longValue());
                }
                statement.bindString(2, this.changeId);
                try {
                    room.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        room.setTransactionSuccessful();
                        if (childTransaction != null) {
                            childTransaction.setStatus(SpanStatus.OK);
                        }
                    } finally {
                        room.endTransaction();
                        if (childTransaction != null) {
                            childTransaction.finish();
                        }
                    }
                } finally {
                    trapChangeDao.release(statement);
                }
                return Unit.INSTANCE;
        }
    }
}
