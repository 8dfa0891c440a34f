package app.data.dao;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.concurrent.Callable;

/**
 * Writes a trap's location inside one transaction and records a Sentry child span when a span is
 * active.
 */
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
        O3.C_2 statementHolder = dao.lureChangeAdapter;
        O3.u_2 roomDatabase = dao.database;
        // The statement comes from the shared holder and must be returned to it on every path.
        S3.f_2 statement = statementHolder.b();
        statement.n(1, locationId);
        statement.Z(latitude, 2);
        statement.Z(longitude, 3);
        statement.n(4, trapId);
        try {
            roomDatabase.c();
            try {
                statement.q();
                // Marks the transaction successful only after the statement ran; if it throws, l()
                // ends it without that mark.
                roomDatabase.q();
                if (child != null) {
                    child.b(SpanStatus.OK);
                }
                // The span is set to OK only on success, but finished in either case.
                return X9.B_2.a;
            } finally {
                roomDatabase.l();
                if (child != null) {
                    child.m();
                }
            }
        } finally {
            statementHolder.i(statement);
        }
    }
}
