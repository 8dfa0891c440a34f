/*
 * Runs one parameterless statement from the DAO as a Callable returning Kotlin's Unit, picking it
 * by kind: 0 uses statementKind7, 1 uses statementKind0 and any other value uses statementKind5.
 * Each branch acquires the shared statement, executes it inside a database transaction and
 * releases it. When Sentry reports an active span, the work is wrapped in a child span.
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

public final class ExecuteStatementCall implements Callable<Unit> {
    // Selects which statement of the DAO is run.
    public final int kind;
    public final ChangeDao dao;

    public ExecuteStatementCall(ChangeDao changesDaoImpl, int i) {
        this.kind = i;
        this.dao = changesDaoImpl;
    }

    @Override
    public final Unit call() {
        switch (this.kind) {
            case 0:
                // Sentry.getSpan returns the active span or null. A db.sql.room child is started
                // only when one exists, so every later span call is null-guarded.
                ISpan childTransaction = Sentry.getSpan();
                if (childTransaction != null) {
                    childTransaction = childTransaction.startChild("db.sql.room", "nz.torneren.data.local.dao.ChangesDao");
                } else {
                    childTransaction = null;
                }
                ChangeDao changesDaoImpl = this.dao;
                SharedSQLiteStatement changeCleanupDao = changesDaoImpl.statementKind7;
                RoomDatabase db = changesDaoImpl.database;
                // The statement is acquired before the outer try, so the outer finally can hand it
                // back to Room through release.
                SupportSQLiteStatement acquire = changeCleanupDao.acquire();
                try {
                    db.beginTransaction();
                    try {
                        // No values are bound first, so the statement runs as acquired; the
                        // affected-row count is discarded.
                        acquire.executeUpdateDelete();
                        // Marking success before endTransaction makes it commit. If
                        // executeUpdateDelete throws, this line is skipped and endTransaction
                        // rolls the change back.
                        db.setTransactionSuccessful();
                        if (childTransaction != null) {
                            // The span gets OK only on success; on failure no status is set, yet
                            // the span is still finished below.
                            childTransaction.setStatus(SpanStatus.OK);
                        }
                    } finally {
                        // endTransaction runs before the span finishes, so the span's duration
                        // includes the commit or rollback.
                        db.endTransaction();
                        if (childTransaction != null) {
                            childTransaction.finish();
                        }
                    }
                } finally {
                    changeCleanupDao.release(acquire);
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
                // Same sequence as kind 0, run against statementKind0.
                SharedSQLiteStatement pendingStrikeDao = changesDaoImpl2.statementKind0;
                RoomDatabase database = changesDaoImpl2.database;
                SupportSQLiteStatement acquire2 = pendingStrikeDao.acquire();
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
                    pendingStrikeDao.release(acquire2);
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
                // Any kind other than 0 and 1 runs statementKind5 with the same transaction and
                // span handling.
                SharedSQLiteStatement trapChangeCleanupDao = changesDaoImpl3.statementKind5;
                RoomDatabase room = changesDaoImpl3.database;
                SupportSQLiteStatement statement = trapChangeCleanupDao.acquire();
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
                    trapChangeCleanupDao.release(statement);
                }
                return Unit.INSTANCE;
        }
    }
}
