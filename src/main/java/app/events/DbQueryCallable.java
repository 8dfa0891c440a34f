/*
 * Runs one deferred database action, chosen by mode, when called. Modes 0 to 3 come from the
 * AppEventSink constructor. Each starts the sink's host, takes its event database and returns a
 * query result using name, arg1 and the operation string. Modes 0 and 2 both call queryEvents, and
 * modes 1 and 3 both call queryAllEvents. The TrapDao constructor fixes mode 4, which falls to the
 * default branch: it runs one update statement inside a transaction and returns
 * results.Done.INSTANCE.
 */
package app.events;

import dao.TrapDao;
import io.sentry.J1_2;

import java.time.Instant;
import java.util.concurrent.Callable;

public final class DbQueryCallable implements Callable {
    /**
     * Selects the branch in call(); any value other than 0 to 3 runs the update branch.
     */
    public final int mode;
    public final Object owner;
    public final String name;
    public final String arg1;
    /**
     * Holds a String for modes 0 to 3 and an Instant for the TrapDao form; call() casts it by
     * mode, so a mismatched pairing fails with ClassCastException.
     */
    public final Object operation;

    public DbQueryCallable(AppEventSink sink, String name, String arg1, String operation, int mode) {
        this.mode = mode;
        this.name = name;
        this.arg1 = arg1;
        this.operation = operation;
        this.owner = sink;
    }
    public DbQueryCallable(TrapDao trapDao, Instant arg1, String s) {
        this.mode = 4;
        this.owner = trapDao;
        this.operation = arg1;
        this.name = "0.2.542";
        this.arg1 = s;
    }

    public Object call() {
        EventDatabase database;
        String prefix;
        switch (mode) {
            case 0: {
                AppEventSink sink = (AppEventSink) owner;
                // start() runs before the database field is read, and the database is passed to
                // checkInitialized before any query.
                sink.measurementHost.start();
                database = sink.measurementHost.database;
                MeasurementHost.checkInitialized(database);
                prefix = (String) operation;
                return database.queryEvents(name, arg1, prefix);
            }
            case 1: {
                AppEventSink sink = (AppEventSink) owner;
                sink.measurementHost.start();
                database = sink.measurementHost.database;
                MeasurementHost.checkInitialized(database);
                prefix = (String) operation;
                return database.queryAllEvents(name, arg1, prefix);
            }
            case 2: {
                AppEventSink sink = (AppEventSink) owner;
                sink.measurementHost.start();
                database = sink.measurementHost.database;
                MeasurementHost.checkInitialized(database);
                prefix = (String) operation;
                return database.queryEvents(name, arg1, prefix);
            }
            case 3: {
                AppEventSink sink = (AppEventSink) owner;
                sink.measurementHost.start();
                database = sink.measurementHost.database;
                MeasurementHost.checkInitialized(database);
                prefix = (String) operation;
                return database.queryAllEvents(name, arg1, prefix);
            }
            default: {
                io.sentry.Q_2 spanChild = null;
                io.sentry.Q_2 trx = io.sentry.O0.c();

                if (trx != null) {
                    spanChild = trx.z("db.sql.room", "nz.torneren.data.local.dao.TrapDao");
                }
                TrapDao dao = (TrapDao) owner;
                storage.Database db = dao.database;

                storage.SharedStatement adapter = dao.gatherAdapter;
                // The statement is borrowed from the DAO's shared adapter and handed back in the
                // outer finally, so it returns even when the transaction or update throws.
                sql.Statement insertStateCol5 = adapter.acquire();

                // getClass() only makes a null converter throw NullPointerException here; its
                // result is discarded.
                dao.converter.getClass();
                Long value78Trapnumber = io.sentry.hints.i.w((Instant) operation);
                // A null Long for the Instant binds SQL NULL to parameter 1 instead of being
                // unboxed.
                if (value78Trapnumber == null) {
                    insertStateCol5.bindNull(1);
                } else {
                    insertStateCol5.bindLong(1, value78Trapnumber);
                }

                insertStateCol5.bindString(2, name);
                insertStateCol5.bindString(3, arg1);
                try {
                    db.beginTransaction();
                    try {
                        insertStateCol5.executeUpdateDelete();
                        // The transaction is marked successful only after the update returns; if
                        // the update throws, endTransaction runs without that mark.
                        db.setTransactionSuccessful();
                        if (spanChild != null) {
                            spanChild.b(J1_2.OK);
                        }
                    } finally {
                        db.endTransaction();
                        if (spanChild != null) {
                            spanChild.m();
                        }
                    }
                } finally {
                    adapter.release(insertStateCol5);
                }

                return results.Done.INSTANCE;
            }
        }
    }

}
