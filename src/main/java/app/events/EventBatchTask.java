/*
 * Runnable that applies an app's default event parameters, chosen by mode, after the caller sets
 * appId, params and host. Mode 0 deletes the stored defaults when params is empty. Otherwise it
 * saves them and rewrites every raw event stored for appId. Each page of rows is parsed back into
 * a bundle, merged with the new defaults, trimmed to a parameter limit, serialized again and
 * updated in place by rowid. Any other mode only saves or deletes the defaults, deleting only when
 * params is empty and two config flags are both on.
 */
package app.events;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.n2_2;
import com.google.android.gms.internal.measurement.w2_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import payloads.EventPayload;
import records.EventRecord;
import util.NullChecks;

public final class EventBatchTask implements Runnable {

    public final int mode;

    /**
     * appId, params and host are not set by the constructor and must be assigned before run(); a
     * null params throws on isEmpty().
     */
    public String appId;

    public Bundle params;

    public AppEventSink host;

    public EventBatchTask(int mode) {
        this.mode = mode;
    }

    public void run() {
        switch (mode) {
            case 0: {
                AppEventSink sink = host;
                // getClass() makes a null host throw NullPointerException before any work.
                sink.getClass();
                Bundle params = this.params;
                boolean isEmpty = params.isEmpty();
                String appId = this.appId;
                MeasurementHost measurementHost = sink.measurementHost;
                if (!isEmpty) {
                    EventDatabase db = measurementHost.database;
                    MeasurementHost.checkInitialized(db);
                    // rowId is the highest rowid handled so far; starting at -1 makes the first
                    // page begin at the lowest stored rowid.
                    long rowId = -1L;
                    db.saveDefaultParams(appId, params);
                    EventDatabase db2 = measurementHost.database;
                    MeasurementHost.checkInitialized(db2);
                    // Worker-thread and initialization checks run once, before the paging loop
                    // starts.
                    db2.checkOnWorker();
                    db2.ensureInitialized();
                    // Re-reads the stored raw events in pages of 1000 rows and rewrites each one with the new defaults
                    while (true) {
                        Cursor cursor = null;
                        List<RawEventRecord> events  = new ArrayList<>();
                        long metadataFingerprint;
                        boolean isRealtime;
                        com.google.android.gms.internal.measurement.m1_2 parsedEvent;
                        long rowId2;
                        boolean queryFailed = false;
                        try {
                            SQLiteDatabase writableDatabase = db2.getDatabase();
                            // Each page asks for up to 1000 rows of this app with rowid above the
                            // last one handled, in rowid order, so pages never overlap.
                            String[] selectionArgs = {appId, String.valueOf(rowId)};
                            cursor =
                                    writableDatabase.query(
                                            "raw_events",
                                            new String[]{"rowid", "name", "timestamp", "metadata_fingerprint", "data", "realtime"},
                                            "app_id = ? and rowid > ?",
                                            selectionArgs,
                                            null,
                                            null,
                                            "rowid",
                                            "1000");
                            // The loop ends when a page comes back empty or a query fails; rows
                            // that fail to parse still advance rowId.
                            if (!cursor.moveToFirst()) {
                                break;
                            }
                            do {
                                // Columns are read by position in the projection: 0 rowid, 2
                                // timestamp, 3 metadata_fingerprint, 4 data and 5 realtime, where
                                // only the value 1 counts as realtime.
                                rowId2 = cursor.getLong(0);
                                metadataFingerprint = cursor.getLong(3);
                                isRealtime = cursor.getLong(5) == 1L;
                                byte[] payloadBytes = cursor.getBlob(4);
                                n2_2 eventBuilder;
                                try {
                                    eventBuilder = (com.google.android.gms.internal.measurement.l1_2)
                                            EventParser.parseInto(com.google.android.gms.internal.measurement.m1_2.E(), payloadBytes);
                                } catch (IOException e) {
                                    db2.logger().error.log("Data loss. Failed to merge raw event. appId", Logger.safeId(appId), e);
                                    // An unparseable row is skipped and left as stored; paging
                                    // still moves on past its rowid.
                                    if (rowId2 > rowId) rowId = rowId2;
                                    // In a do-while loop, continue jumps to the moveToNext()
                                    // condition, so the next row is still read.
                                    continue;
                                }
                                String name = cursor.getString(1);
                                // A null name column is passed to the builder as an empty string.
                                if (name == null) name = "";
                                eventBuilder.d();
                                com.google.android.gms.internal.measurement.m1_2.z((com.google.android.gms.internal.measurement.m1_2) eventBuilder.x, name);
                                long timestamp = cursor.getLong(2);
                                eventBuilder.d();
                                com.google.android.gms.internal.measurement.m1_2.B(timestamp, (com.google.android.gms.internal.measurement.m1_2) eventBuilder.x);
                                component.BaseComponent parser = db2.serializer();
                                parsedEvent = (com.google.android.gms.internal.measurement.m1_2) eventBuilder.b();
                                Bundle bundleData = new Bundle();
                                // Each stored param is copied into the bundle under its key by the
                                // first type check that passes: double, float, long, string or
                                // parcelable array. A param matching none is logged and dropped.
                                for (Object obj : parsedEvent.G()) {
                                    com.google.android.gms.internal.measurement.p1_2 param = (com.google.android.gms.internal.measurement.p1_2) obj;
                                    if (param.J()) {
                                        bundleData.putDouble(param.G(), param.r());
                                    } else if (param.K()) {
                                        bundleData.putFloat(param.G(), param.y());
                                    } else if (param.L()) {
                                        bundleData.putLong(param.G(), param.D());
                                    } else if (param.N()) {
                                        bundleData.putString(param.G(), param.H());
                                    } else if (!param.I().isEmpty()) {
                                        bundleData.putParcelableArray(param.G(), EventParser.toBundleArray((w2_2) param.I()));
                                    } else {
                                        parser.logger().error.logValue(param, "Unexpected parameter type for parameter");
                                    }
                                }
                                // The _o entry carries the origin. It is taken out of the params
                                // so it is not stored back as a parameter, and a missing one
                                // becomes an empty string.
                                String origin = bundleData.getString("_o");
                                bundleData.remove("_o");
                                String eventName = parsedEvent.F();
                                if (origin == null) origin = "";
                                long timestamp2 = parsedEvent.D();
                                EventPayload payload = new EventPayload(timestamp2, bundleData, eventName, origin);
                                EventDispatcher dispatcher = db2.dispatcher();
                                // The event's own params and the new defaults go to copyDefaults
                                // before the limit is applied.
                                dispatcher.copyDefaults((Bundle) payload.params, params);
                                EventDispatcher eventParser = db2.dispatcher();
                                // The limit is read from the current config for this appId on
                                // every row.
                                Config currentConfig = ((MeasurementContext) db2.context).config;
                                currentConfig.getClass();
                                // The configured maximum is clamped to between 25 and 100: a
                                // setting of 500 gives 100, 10 gives 25, and 40 stays 40.
                                int configValue =
                                        Math.max(
                                                Math.min(
                                                        currentConfig.getInt(appId, ServiceRecord.maxEventParams), 100),
                                                25);
                                eventParser.limitParams(payload, configValue);
                                long timestamp3 =
                                        ((com.google.android.gms.internal.measurement.m1_2) eventBuilder.x).C();
                                RawEventRecord rawEvent =
                                        new RawEventRecord(
                                                rowId2,
                                                metadataFingerprint,
                                                isRealtime,
                                                timestamp3,
                                                payload);
                                // Only rows that parsed are collected; the rewrite happens after
                                // the cursor is closed.
                                events.add(rawEvent);
                            } while (cursor.moveToNext());
                        } catch (SQLiteException e) {
                            // A query failure ends this page with whatever rows were already
                            // collected; those rows are still rewritten below, and paging stops
                            // only if none were.
                            db2.logger().error.log("Data loss. Error querying raw events. appId", Logger.safeId(appId), e);
                            queryFailed = true;
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        // Each collected row is rebuilt as an EventRecord, serialized again and
                        // written over its own rowid, keeping its metadata_fingerprint and
                        // realtime flag.
                        int i = 0;
                        for (int count = events.size(); i < count; i++) {
                            RawEventRecord record = events.get(i);
                            EventPayload payload2 = record.payload;
                            long rowId3 = record.rowId;
                            String eventName2 = (String) payload2.name;
                            Bundle payloadBundle = (Bundle) payload2.params;
                            String origin2 = (String) payload2.origin;
                            long timestamp4 = payload2.timestamp;

                            long previousTimestamp = record.previousTimestamp;
                            MeasurementContext context = (MeasurementContext) db2.context;
                            EventRecord event =
                                    new EventRecord(
                                            context, eventName2, appId, origin2, timestamp4, previousTimestamp, payloadBundle);
                            db2.checkOnWorker();
                            db2.ensureInitialized();
                            String appId2 = (String) event.appId;
                            // appId2 goes through NullChecks.checkNotEmpty before the event is
                            // serialized.
                            NullChecks.checkNotEmpty(appId2);
                            component.BaseComponent parser2 = db2.serializer();
                            byte[] proto = parser2.toEventProto(event).c();
                            ContentValues values = new ContentValues();
                            values.put("app_id", appId2);
                            values.put("name", (String) event.name);

                            values.put("timestamp", Long.valueOf(event.timestamp));
                            values.put("metadata_fingerprint", Long.valueOf(record.metadataFingerprint));
                            values.put("data", proto);
                            // realtime is stored as 1 or 0, matching how it was read.
                            values.put("realtime", Integer.valueOf(record.realtime ? 1 : 0));
                            long rowId4 = rowId3;
                            try {
                                SQLiteDatabase db2database = db2.getDatabase();
                                String[] updateArgs2 = new String[]{String.valueOf(rowId3)};
                                long updatedRows = db2database.update("raw_events", values, "rowid = ?", updateArgs2);
                                // Anything other than exactly one updated row is logged, but the
                                // loop goes on to the next record.
                                if (updatedRows != 1L) {
                                    Logger logger = db2.logger();
                                    SafeValue appIdSafe = Logger.safeId(appId2);
                                    logger.error.log("Failed to update raw event. appId, updatedRows", appIdSafe, updatedRows);
                                }
                            } catch (SQLiteException e) {
                                Logger logger2 = db2.logger();
                                SafeValue appIdSafe2 = Logger.safeId(appId2);
                                logger2.error.log("Error updating raw event. appId", appIdSafe2, e);
                            }
                            // rowId moves to the largest rowid written, so the next query starts
                            // after this page; rows skipped for parse errors moved it earlier.
                            if (rowId4 <= rowId) continue;
                            rowId = rowId4;
                        }
                        // Stopping here needs both a failed query and nothing collected. A page
                        // where every row failed to parse has still advanced rowId, so the loop
                        // reads on.
                        if (queryFailed && events.isEmpty()) break;
                    }
                } else {
                    EventDatabase db = measurementHost.database;
                    MeasurementHost.checkInitialized(db);
                    // Empty params delete the stored defaults and leave raw events unchanged.
                    db.deleteDefaultParams(appId);
                }
                break;
            }
            default: {
                MeasurementHost measurementHost = host.measurementHost;
                // Both flags are read from config with a null app id.
                boolean isEnabled = measurementHost.config().isEnabled(null, ServiceRecord.deleteDefaultsOnEmpty);
                boolean isEnabled22 = measurementHost.config().isEnabled(null, ServiceRecord.deleteDefaultsEnabled);
                Bundle params = this.params;
                boolean isEmpty = params.isEmpty();
                String appId = this.appId;
                // Deletion needs empty params and both flags on; with either flag off, even an
                // empty bundle is saved as the new defaults.
                if (isEmpty && isEnabled && isEnabled22) {
                    EventDatabase db = measurementHost.database;
                    MeasurementHost.checkInitialized(db);
                    db.deleteDefaultParams(appId);
                } else {
                    EventDatabase db = measurementHost.database;
                    MeasurementHost.checkInitialized(db);
                    db.saveDefaultParams(appId, params);
                }
            }
        }
    }
}
