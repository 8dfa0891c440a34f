package app.data.dao;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.time.Instant;
import java.util.concurrent.Callable;

/**
 * Writes a trap's sync time and pending-upload flag in one transaction with optional Sentry
 * tracing.
 */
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
        O3.C_2 statementHolder = dao.strikeAdapter;
        O3.u_2 roomDatabase = dao.database;
        S3.f_2 statement = statementHolder.b();
        io.sentry.hints.i converter = dao.converter;
        converter.getClass();
        // The instant goes through the DAO's converter; a null result is bound as SQL NULL instead
        // of a number.
        Long epochSeconds = io.sentry.hints.i.w(syncedAt);
        if (epochSeconds == null) {
            statement.c0(1);
        } else {
            statement.B(1, epochSeconds);
        }
        statement.n(2, trapId);
        // pendingUpload is bound as an integer flag, 0 or 1 by this table's convention.
        statement.B(3, pendingUpload);
        statement.n(4, groupId);
        try {
            roomDatabase.c();
            try {
                statement.q();
                // Commit is marked only after the update ran; a throw leaves the transaction
                // rolled back by l().
                roomDatabase.q();
                if (child != null) {
                    child.b(SpanStatus.OK);
                }
                return X9.B_2.a;
            } finally {
                roomDatabase.l();
                if (child != null) {
                    child.m();
                }
            }
        } finally {
            // Always returns the statement to its holder, even when the transaction throws.
            statementHolder.i(statement);
        }
    }
}
