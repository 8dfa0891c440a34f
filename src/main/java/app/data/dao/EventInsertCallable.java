/*
 * Performs one write through the DAO's shared statement: it takes the statement from the
 * SharedSQLiteStatement, binds four values by position, runs it inside a transaction and hands the
 * statement back. When Sentry has a current span, the work is timed as a child span, marked OK on
 * success. EventDaoImpl.updateKillType builds one instance per call, passing its image URL as id
 * and its strike id as pendingKey.
 */
package app.data.dao;

import io.sentry.SpanStatus;
import io.sentry.Sentry;
import io.sentry.ISpan;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.concurrent.Callable;

import model.CatchType;

/**
 * Binds its four values to the DAO's shared statement and executes it inside a
 * transaction, wrapped in a Sentry child span.
 */
public final class EventInsertCallable implements Callable<Object> {
    public final EventDaoImpl dao;
    public final CatchType type;
    public final String id;
    public final boolean isTest;
    public final String pendingKey;

    public EventInsertCallable(EventDaoImpl eventDaoImpl, String id, CatchType catchType, boolean isTest, String pendingKey) {
        this.dao = eventDaoImpl;
        this.id = id;
        this.type = catchType;
        this.isTest = isTest;
        this.pendingKey = pendingKey;
    }

    @Override
    public final Object call() {
        String str = "db.sql.room";
        ISpan span = Sentry.getSpan();
        if (span != null) {
            span = span.startChild(str, "nz.torneren.data.local.dao.EventDao");
        } else {
            span = null;
        }
        SharedSQLiteStatement sharedStatement = this.dao.sharedStatement;
        RoomDatabase database = this.dao.database;
        // SharedSQLiteStatement reuses one statement across callers, so every placeholder is
        // rebound here. The outer finally releases it even when the update throws.
        SupportSQLiteStatement statement = sharedStatement.acquire();
        String id = this.id;
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        CatchType catchType = this.type;
        if (catchType == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, EventDaoImpl.encodeType(this.dao, catchType));
        }
        statement.bindLong(3, this.isTest ? 1 : 0);
        // pendingKey is bound without a null check, unlike id and type.
        statement.bindString(4, this.pendingKey);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                // The status is set only after the commit flag, so a failed update leaves the span
                // without OK status, while the inner finally still finishes it.
                if (span != null) {
                    span.setStatus(SpanStatus.OK);
                }
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
                if (span != null) {
                    span.finish();
                }
            }
        } finally {
            sharedStatement.release(statement);
        }
    }
}
