package app.data.dao;

import io.sentry.J1_2;
import io.sentry.O0;
import io.sentry.Q_2;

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
        Q_2 span = O0.c();
        if (span != null) {
            span = span.z(str, "nz.torneren.data.local.dao.EventDao");
        } else {
            span = null;
        }
        O3.C_2 sharedStatement = this.dao.sharedStatement;
        O3.u_2 database = this.dao.database;
        // The statement is borrowed from the DAO's shared statement and must be handed back
        // through i in the outer finally, even if binding or execution throws.
        S3.f_2 statement = sharedStatement.b();
        String id = this.id;
        if (id == null) {
            statement.c0(1);
        } else {
            statement.n(1, id);
        }
        CatchType catchType = this.type;
        if (catchType == null) {
            statement.c0(2);
        } else {
            statement.n(2, EventDaoImpl.encodeType(this.dao, catchType));
        }
        // isTest is bound as 1 or 0.
        statement.B(3, this.isTest ? 1 : 0);
        statement.n(4, this.pendingKey);
        try {
            // Execution runs inside a transaction; q marks it successful only after the statement
            // ran, so l rolls it back if q on the statement throws.
            database.c();
            try {
                statement.q();
                database.q();
                if (span != null) {
                    // The span is marked OK only on success; on failure it is still finished
                    // without that status.
                    span.b(J1_2.OK);
                }
                return X9.B_2.a;
            } finally {
                database.l();
                if (span != null) {
                    span.m();
                }
            }
        } finally {
            sharedStatement.i(statement);
        }
    }
}
