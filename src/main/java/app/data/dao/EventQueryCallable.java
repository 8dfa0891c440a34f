/*
 * Executes one prepared read and shapes its cursor into the result a suspend DAO method returns,
 * choosing the shape by queryType. Every branch follows the same sequence: open an optional Sentry
 * child span, run args through DBUtil.query and map the rows. Then, in a finally, it closes the
 * cursor, finishes the span and releases args. Because the query object goes back to Room's pool
 * at the end, an instance serves a single call; EventDaoImpl.getStrike creates one with type 3.
 * The strike-mapping branches look up columns by name and decode them the way EventInsertAdapter
 * encoded them.
 */
package app.data.dao;

import io.sentry.Sentry;
import io.sentry.ISpan;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import app.local.HintsCompat;
import android.database.Cursor;


import java.time.Instant;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.local.LocalStrike;
import model.CatchType;

/**
 * Runs one of the {@code EventDao} read queries against the Room database, wrapped in a
 * Sentry child span. {@link #queryType} selects how the cursor is mapped into the result.
 */
public final class EventQueryCallable implements Callable<Object> {

    /**
     * Which mapping {@link #call()} applies:
     * <ul>
     *   <li>0 — nullable timestamp from the first column</li>
     *   <li>1 — every row as a list of {@link LocalStrike}</li>
     *   <li>2 — boolean from the first column</li>
     *   <li>anything else — a single nullable {@link LocalStrike}</li>
     * </ul>
     */
    public final int queryType;
    /**
     * args arrives with its parameters already bound by the caller; this class only runs and
     * releases it.
     */
    public final RoomSQLiteQuery args;
    public final EventDaoImpl dao;

    /**
     * Nothing runs at construction; the query executes only when call() is invoked, for example by
     * CoroutinesRoom.execute in EventDaoImpl.getStrike.
     */
    public EventQueryCallable(EventDaoImpl eventDaoImpl, RoomSQLiteQuery roomSqlStatement, int queryType) {
        this.queryType = queryType;
        this.dao = eventDaoImpl;
        this.args = roomSqlStatement;
    }

    @Override
    public final Object call() {
        switch (queryType) {
            // Nullable epoch column converted to an Instant; the converted value may be null.
            case 0: {
                String str = "db.sql.room";
                // When Sentry reports no current span, the query runs untraced and span stays null
                // through the finally block.
                ISpan span = Sentry.getSpan();
                if (span != null) {
                    span = span.startChild(str, "nz.torneren.data.local.dao.EventDao");
                } else {
                    span = null;
                }
                RoomDatabase database = this.dao.database;
                RoomSQLiteQuery query = this.args;
                // Passing false and null means the cursor is not copied and no CancellationSignal
                // is attached to this read.
                Cursor cursor = DBUtil.query(database, query, false, null);
                Instant instant = null;
                try {
                    // Only the first row is read. On an empty cursor, instant stays null; a NULL
                    // column is handed to fromEpochSeconds as a null Long.
                    if (cursor.moveToFirst()) {
                        Long at = cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
                        this.dao.converters.getClass();
                        instant = HintsCompat.fromEpochSeconds(at);
                    }
                } finally {
                    // The cursor is closed, the span finished and the query released even if
                    // reading throws, so an exception leaves no open cursor or held query behind.
                    cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                    query.release();
                }
                return instant;
            }

            // All matching Strike rows mapped into a List<LocalStrike>.
            case 1: {
                String str = "db.sql.room";
                ISpan span = Sentry.getSpan();
                if (span != null) {
                    span = span.startChild(str, "nz.torneren.data.local.dao.EventDao");
                } else {
                    span = null;
                }
                RoomDatabase database = this.dao.database;
                RoomSQLiteQuery query = this.args;
                Cursor cursor = DBUtil.query(database, query, false, null);
                ArrayList<LocalStrike> strikes;
                try {
                    // Indexes are resolved once by column name, so the SELECT's column order does
                    // not matter. A missing column makes getColumnIndexOrThrow throw before any
                    // row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int trapIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trapId");
                    int gatherIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gatherId");
                    int atIndex = CursorUtil.getColumnIndexOrThrow(cursor, "at");
                    int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
                    int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                    int temperatureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "temperature");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int isTestIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTest");
                    // getCount() only sizes the list. The loop starts before the first row, so
                    // moveToNext visits every row, and an empty result returns an empty list
                    // rather than null.
                    strikes = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idIndex);
                        String trapId = cursor.isNull(trapIdIndex) ? null : cursor.getString(trapIdIndex);
                        String gatherId = cursor.isNull(gatherIdIndex) ? null : cursor.getString(gatherIdIndex);
                        Long at = cursor.isNull(atIndex) ? null : Long.valueOf(cursor.getLong(atIndex));
                        this.dao.converters.getClass();
                        Instant instant = HintsCompat.fromEpochSeconds(at);
                        // at is required for a LocalStrike: a single row whose at converts to null
                        // aborts the whole read with IllegalStateException, and the rows mapped so
                        // far are discarded.
                        if (instant == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                        }
                        String imageUrl = cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex);
                        int number = cursor.getInt(numberIndex);
                        Integer temperature = cursor.isNull(temperatureIndex) ? null : Integer.valueOf(cursor.getInt(temperatureIndex));
                        // Stored type text outside the eight known values makes decodeType throw
                        // IllegalArgumentException, which ends the read.
                        CatchType type = cursor.isNull(typeIndex) ? null : EventDaoImpl.decodeType(this.dao, cursor.getString(typeIndex));
                        // Any nonzero isTest, such as 1 or 2, reads as true; 0 reads as false.
                        boolean isTest = cursor.getInt(isTestIndex) != 0;
                        LocalStrike strike = new LocalStrike(id, trapId, gatherId, instant, imageUrl, number, temperature, type, isTest);
                        strikes.add(strike);
                    }
                } finally {
                    cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                    query.release();
                }
                return strikes;
            }

            // Boolean read from the int in the first column; false when there is no row.
            case 2: {
                String str = "db.sql.room";
                ISpan span = Sentry.getSpan();
                if (span != null) {
                    span = span.startChild(str, "nz.torneren.data.local.dao.EventDao");
                } else {
                    span = null;
                }
                RoomDatabase database = this.dao.database;
                RoomSQLiteQuery query = this.args;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // For example, a first column holding 3 gives TRUE and 0 gives FALSE. An empty
                    // cursor also gives FALSE, so "no row" and "zero value" cannot be told apart.
                    return cursor.moveToFirst() ? Boolean.valueOf(cursor.getInt(0) != 0) : Boolean.FALSE;
                } finally {
                    cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                    query.release();
                }
            }

            // First matching Strike row as a LocalStrike, or null when there is none.
            default: {
                String str = "db.sql.room";
                ISpan span = Sentry.getSpan();
                if (span != null) {
                    span = span.startChild(str, "nz.torneren.data.local.dao.EventDao");
                } else {
                    span = null;
                }
                RoomDatabase database = this.dao.database;
                RoomSQLiteQuery query = this.args;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int trapIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trapId");
                    int gatherIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gatherId");
                    int atIndex = CursorUtil.getColumnIndexOrThrow(cursor, "at");
                    int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
                    int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                    int temperatureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "temperature");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int isTestIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTest");
                    LocalStrike strike = null;
                    // Only the first row is mapped and any further rows are ignored; an empty
                    // cursor skips this block and returns null.
                    if (cursor.moveToFirst()) {
                        String id = cursor.getString(idIndex);
                        String trapId = cursor.isNull(trapIdIndex) ? null : cursor.getString(trapIdIndex);
                        String gatherId = cursor.isNull(gatherIdIndex) ? null : cursor.getString(gatherIdIndex);
                        Long at = cursor.isNull(atIndex) ? null : Long.valueOf(cursor.getLong(atIndex));
                        this.dao.converters.getClass();
                        Instant instant = HintsCompat.fromEpochSeconds(at);
                        if (instant != null) {
                            String imageUrl = cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex);
                            int number = cursor.getInt(numberIndex);
                            Integer temperature = cursor.isNull(temperatureIndex) ? null : Integer.valueOf(cursor.getInt(temperatureIndex));
                            CatchType type = cursor.isNull(typeIndex) ? null : EventDaoImpl.decodeType(this.dao, cursor.getString(typeIndex));
                            strike = new LocalStrike(id, trapId, gatherId, instant, imageUrl, number, temperature, type, cursor.getInt(isTestIndex) != 0);
                            // Returning from inside try still runs the finally, so the cursor,
                            // span and query are released before the caller sees the strike.
                            return strike;
                        }
                        // Reached only when a row exists but its at is NULL or converts to null: a
                        // missing row is not an error, but a malformed one is.
                        throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                    }
                    return strike;
                } finally {
                    cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                    query.release();
                }
            }
        }
    }
}
