package app.data.dao;

import app.internal.Appender;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Deletes traps by id list; mode 0 removes the listed ids, any other mode removes those not
 * listed.
 */
public final class DeleteTrapsCallable implements Callable {

    public final int mode;
    public final TrapDao dao;
    public final List ids;

    public DeleteTrapsCallable(TrapDao trapDao, List list, int i) {
        mode = i;
        dao = trapDao;
        ids = list;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                return runApply();
            default:
                return runBump();
        }
    }

    /**
     * Removes only the listed ids; one placeholder is bound per id, so list size sets the SQL
     * text.
     */
    private Object runApply() {
        ISpan span = Sentry.getSpan();
        ISpan child = span != null
                ? span.startChild("db.sql.room", "nz.torneren.data.local.dao.TrapDao")
                : null;
        StringBuilder newBuilder = Appender.newBuilder("DELETE FROM Trap WHERE id IN (");
        List list = ids;
        // An empty list yields IN (), so the caller must pass at least one id.
        io.sentry.config.a_2.h(newBuilder, list.size());
        newBuilder.append(")");
        S3.f_2 compile = dao.database.e(newBuilder.toString());
        int i = 1;
        for (Object str : list) {
            compile.n(i, (String) str);
            i++;
        }
        O3.u_2 roomDatabase = dao.database;
        roomDatabase.c();
        try {
            compile.q();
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
    }

    /**
     * Prunes traps absent from the list while keeping any still waiting to upload, so unsent local
     * edits survive.
     */
    private Object runBump() {
        ISpan span = Sentry.getSpan();
        ISpan child = span != null
                ? span.startChild("db.sql.room", "nz.torneren.data.local.dao.TrapDao")
                : null;
        StringBuilder newBuilder = Appender.newBuilder("DELETE FROM Trap WHERE id NOT IN (");
        List list = ids;
        io.sentry.config.a_2.h(newBuilder, list.size());
        // pendingUpload = 0 restricts deletion to traps with nothing left to upload.
        newBuilder.append(") AND pendingUpload = 0");
        S3.f_2 compile = dao.database.e(newBuilder.toString());
        int i = 1;
        for (Object str : list) {
            compile.n(i, (String) str);
            i++;
        }
        O3.u_2 roomDatabase = dao.database;
        roomDatabase.c();
        try {
            compile.q();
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
    }
}
