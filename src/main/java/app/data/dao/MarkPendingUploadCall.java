/*
 * Runs one single-parameter DAO statement for a given change id, selected by kind: 0 uses
 * statementKind2, 1 uses statementKind3 and any other value uses statementKind1. The id is bound
 * to placeholder 1, and the update then runs in a database transaction inside an optional Sentry
 * child span. The shared statement is released in a finally block.
 */
package app.data.dao;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;
import kotlin.Unit;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class MarkPendingUploadCall implements Callable<Unit> {
    public final ChangeDao dao;
    /**
     * This value is bound at placeholder 1 of the chosen statement. It goes to bindString without
     * a check, so it is expected to be non-null.
     */
    public final String changeId;
    // Selects which statement of the DAO is run.
    public final int kind;

    public MarkPendingUploadCall(ChangeDao changesDaoImpl, String str, int i) {
        this.kind = i;
        this.dao = changesDaoImpl;
        this.changeId = str;
    }

    @Override
    public final Unit call() {
        switch (this.kind) {
            case 0:
                // A child span is opened only when Sentry reports an active span. Otherwise the
                // statement runs untraced and every span call below is skipped.
                ISpan childTransaction = Sentry.getSpan();
                if (childTransaction != null) {
                    childTransaction = childTransaction.startChild("db.sql.room", "nz.torneren.data.local.dao.ChangesDao");
                } else {
                    childTransaction = null;
                }
                ChangeDao changesDaoImpl = this.dao;
                SharedSQLiteStatement gasDao = changesDaoImpl.statementKind2;
                RoomDatabase db = changesDaoImpl.database;
                SupportSQLiteStatement acquire = gasDao.acquire();
                // Binding happens right after acquire and before the transaction. It fills the
                // first placeholder, which is the only value this call supplies.
                acquire.bindString(1, this.changeId);
                try {
                    db.beginTransaction();
                    try {
                        // executeUpdateDelete returns the number of rows changed, which is not
                        // used. An id that matches nothing leaves the table unchanged and still
                        // commits.
                        acquire.executeUpdateDelete();
                        // Reached only when the update did not throw; without it, endTransaction
                        // would roll back instead of committing.
                        db.setTransactionSuccessful();
                        if (childTransaction != null) {
                            childTransaction.setStatus(SpanStatus.OK);
                        }
                    } finally {
                        db.endTransaction();
                        if (childTransaction != null) {
                            childTransaction.finish();
                        }
                    }
                } finally {
                    // Release returns the shared statement to Room so a later acquire can reuse
                    // it. It runs even when the transaction throws.
                    gasDao.release(acquire);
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
                // Kind 1 follows the same steps with statementKind3.
                SharedSQLiteStatement pendingTrapDao = changesDaoImpl2.statementKind3;
                RoomDatabase database = changesDaoImpl2.database;
                SupportSQLiteStatement acquire2 = pendingTrapDao.acquire();
                acquire2.bindString(1, this.changeId);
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
                    pendingTrapDao.release(acquire2);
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
                // Any other kind uses statementKind1, again binding the change id at index 1.
                SharedSQLiteStatement trapDao = changesDaoImpl3.statementKind1;
                RoomDatabase room = changesDaoImpl3.database;
                SupportSQLiteStatement statement = trapDao.acquire();
                statement.bindString(1, this.changeId);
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
                    trapDao.release(statement);
                }
                return Unit.INSTANCE;
        }
    }
}
