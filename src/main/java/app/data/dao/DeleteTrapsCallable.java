/*
 * Runs one of two bulk deletes on the Trap table for a list of ids, chosen by mode. Mode 0 deletes
 * the rows whose id is in the list. Any other mode deletes the rows whose id is not in the list
 * and whose pendingUpload is 0. Both build an IN list with one placeholder per id, bind the ids in
 * order and run the delete in a transaction under a Sentry child span, then return Kotlin's Unit.
 */
package app.data.dao;

import app.internal.Appender;
import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;

public final class DeleteTrapsCallable implements Callable {

    public final int mode;
    public final TrapDao dao;
    /**
     * Elements must be Strings, because each one is cast when it is bound; any other type throws
     * ClassCastException.
     */
    public final List ids;

    public DeleteTrapsCallable(TrapDao trapDao, List list, int i) {
        mode = i;
        dao = trapDao;
        ids = list;
    }

    @Override
    public final Object call() throws IOException {
        switch (mode) {
            case 0:
                return runApply();
            default:
                return runBump();
        }
    }

    private Object runApply() throws IOException {
        ISpan span = Sentry.getSpan();
        // No span is started when no Sentry span is active, so every later span call is guarded
        // for null.
        ISpan child = span != null
                ? span.startChild("db.sql.room", "nz.torneren.data.local.dao.TrapDao")
                : null;
        StringBuilder newBuilder = Appender.newBuilder("DELETE FROM Trap WHERE id IN (");
        List list = ids;
        // Placeholders are ? marks joined by commas, one per id, so three ids give IN (?,?,?).
        StringUtil.appendPlaceholders(newBuilder, list.size());
        newBuilder.append(")");
        SupportSQLiteStatement compile = dao.database.compileStatement(newBuilder.toString());
        // SQL parameter indexes start at 1, not 0.
        int i = 1;
        for (Object str : list) {
            compile.bindString(i, (String) str);
            i++;
        }
        RoomDatabase roomDatabase = dao.database;
        roomDatabase.beginTransaction();
        try {
            // If the delete throws, setTransactionSuccessful is skipped, so endTransaction rolls
            // the delete back and the span finishes without the OK status.
            compile.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            if (child != null) {
                child.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
            compile.close();
            if (child != null) {
                child.finish();
            }
        }
    }

    private Object runBump() throws IOException {
        ISpan span = Sentry.getSpan();
        ISpan child = span != null
                ? span.startChild("db.sql.room", "nz.torneren.data.local.dao.TrapDao")
                : null;
        StringBuilder newBuilder = Appender.newBuilder("DELETE FROM Trap WHERE id NOT IN (");
        List list = ids;
        StringUtil.appendPlaceholders(newBuilder, list.size());
        // Rows still waiting for upload are kept even when their id is absent from the list.
        newBuilder.append(") AND pendingUpload = 0");
        SupportSQLiteStatement compile = dao.database.compileStatement(newBuilder.toString());
        int i = 1;
        for (Object str : list) {
            compile.bindString(i, (String) str);
            i++;
        }
        RoomDatabase roomDatabase = dao.database;
        roomDatabase.beginTransaction();
        try {
            compile.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            if (child != null) {
                child.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
            compile.close();
            if (child != null) {
                child.finish();
            }
        }
    }
}
