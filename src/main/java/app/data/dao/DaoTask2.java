/*
 * A Callable whose kind, fixed at construction, picks one of several unrelated actions on the
 * payload. Kinds 0 and 1 run a shared no-argument statement from a LocalDaos or StrikeDao payload
 * in a transaction, inside a Sentry child span when a span is active. Kind 2 wraps the payload's K
 * in a new g2_2, and kind 3 makes calls on a k0_2 payload and then throws. Any other kind runs the
 * payload as a Runnable and returns null. The payload is cast for its kind, so a payload of
 * another type throws ClassCastException.
 */
package app.data.dao;

import io.sentry.SpanStatus;
import io.sentry.Sentry;
import io.sentry.ISpan;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import com.google.android.gms.internal.measurement.g2_2;


import java.util.concurrent.Callable;

import app.events.Z_2;
import app.events.i0_2;
import app.events.k0_2;
import app.events.o1_2;

public final class DaoTask2 implements Callable {

    public final int kind;

    /**
     * Cast to a different type in each case of call(), so it must be set before call() runs.
     */
    public Object payload;

    /**
     * Sets kind 2 and leaves the payload null until it is assigned.
     */
    public DaoTask2() {

        this.kind = 2;
    }

    public DaoTask2(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Keeps only the k0_2 payload and sets kind 3.
     */
    public DaoTask2(k0_2 payload, n5.u_2 source, String name) {
        this.kind = 3;
        this.payload = payload;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                // Runs the statement inside a Sentry span.
                ISpan activeSpan = Sentry.getSpan();
                ISpan transaction;
                // With no active span, transaction stays null and every later span call is
                // skipped.
                if (activeSpan != null) {
                    transaction = activeSpan.startChild("db.sql.room",
                            "nz.torneren.data.local.dao.DeviceLogsDao");
                } else {
                    transaction = null;
                }
                LocalDaos localDaos = (LocalDaos) this.payload;
                SharedSQLiteStatement sharedStatement = localDaos.lureDao;
                RoomDatabase roomDatabase = localDaos.database;
                // The statement is acquired before the transaction and released in the outer
                // finally, so it is returned for reuse even when the update throws.
                SupportSQLiteStatement acquire = sharedStatement.acquire();
                try {
                    roomDatabase.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        // Status OK is set only after the transaction is marked successful; on an
                        // exception, the span is finished without it.
                        roomDatabase.setTransactionSuccessful();
                        if (transaction != null) {
                            transaction.setStatus(SpanStatus.OK);
                        }
                    } finally {
                        // endTransaction commits when the transaction was marked successful and
                        // rolls back otherwise, before the span is finished.
                        roomDatabase.endTransaction();
                        if (transaction != null) {
                            transaction.finish();
                        }
                    }
                } finally {
                    sharedStatement.release(acquire);
                }
                return Unit.INSTANCE;
            }

            case 1: {
                // Runs the statement inside a Sentry span.
                ISpan activeSpan = Sentry.getSpan();
                ISpan transaction;
                if (activeSpan != null) {
                    transaction = activeSpan.startChild("db.sql.room",
                            "nz.torneren.data.local.dao.GatherDao");
                } else {
                    transaction = null;
                }
                StrikeDao strikeDao = (StrikeDao) this.payload;
                SharedSQLiteStatement sharedStatement = strikeDao.updateAdapter;
                RoomDatabase roomDatabase = strikeDao.database;
                SupportSQLiteStatement acquire = sharedStatement.acquire();
                try {
                    roomDatabase.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        if (transaction != null) {
                            transaction.setStatus(SpanStatus.OK);
                        }
                    } finally {
                        roomDatabase.endTransaction();
                        if (transaction != null) {
                            transaction.finish();
                        }
                    }
                } finally {
                    sharedStatement.release(acquire);
                }
                return Unit.INSTANCE;
            }

            case 2:
                return new g2_2(((Z_2) this.payload).K);

            case 3: {
                k0_2 measurementManagerFutures = (k0_2) this.payload;
                measurementManagerFutures.e.W();
                app.events.Q_2 measurementChannel = measurementManagerFutures.e.H;
                o1_2.s(measurementChannel);
                measurementChannel.U0();
                ((i0_2) measurementChannel.w).getClass();
                // Reaching this line throws on every call of kind 3.
                throw new IllegalStateException("Unexpected call on client side");
            }

            // Kinds above 3, and negative kinds, run the payload as a Runnable.
            default:
                ((Runnable) this.payload).run();
                return null;
        }
    }
}
