/*
 * Runs one Room query chosen by taskId and turns its rows into app objects, opening a Sentry child
 * span for each run when a parent span is active. call() picks the path from taskId: several ids
 * return one integer from the first column, one returns flat LocalTrap rows, and the rest load
 * parent rows and attach related lists. The relational loaders read the cursor twice inside a
 * database transaction. The first pass puts one empty list per distinct id into ArrayMaps, the
 * dao's populate methods receive those maps, and the second pass builds each result with the list
 * stored under its id. Every path closes the cursor and releases the query in a finally block, so
 * the query is used up by a single call.
 */
package app.data.dao;

import app.local.HintsCompat;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import app.local.StrikeWithChanges;
import app.local.TrapWithChanges;
import app.local.TrapWithEvents;
import app.local.LocalTrap;
import app.local.LocalTrapLocation;
import model.BadgeKind;
import model.MountType;

import androidx.collection.ArrayMap;

import java.time.Instant;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * A Callable whose single call() runs the stored query once, on whatever thread invokes it, and
 * returns either a boxed Integer or an ArrayList of row objects depending on taskId.
 */
public final class ChangesDaoCallable implements Callable {
    /**
     * Selects the branch in call(). Ids 0 to 9 have their own cases, and any other value falls
     * through to the default single-integer read.
     */
    public final int taskId;
    /**
     * Supplies the RoomDatabase every branch queries, the populate methods the relational loaders
     * call between their two cursor passes, and the instance passed to the BadgeKind converter.
     */
    public final ChangeDao dao;
    /**
     * Each branch of call() releases this query in a finally block, so an instance is good for one
     * call only.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores its arguments without checks. Nothing is queried until call() runs.
     */
    public ChangesDaoCallable(ChangeDao changesDao, RoomSQLiteQuery roomSqlStatement, int taskId) {
        this.taskId = taskId;
        this.dao = changesDao;
        this.query = roomSqlStatement;
    }

    /**
     * Builds StrikeWithChanges rows for taskId 5. It reads the parent rows, lets the dao fill a
     * list of pending changes per distinct id, then pairs each row with its list. The whole read
     * runs in one transaction, so the parent query and the populate query work on the same
     * database state.
     */
    private final Object loadChanges() {
        RoomSQLiteQuery query = this.query;
        // When no span is active, span stays null and every later span call is skipped by its null
        // check.
        ISpan parentSpan = Sentry.getSpan();
        ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "nz.torneren.data.local.dao.ChangesDao") : null;
        ChangeDao changesDaoImpl = this.dao;
        RoomDatabase database = changesDaoImpl.database;
        // The transaction opens before the query and closes in the outer finally. Because
        // setTransactionSuccessful runs only after the last row is built, any exception thrown
        // while mapping ends the transaction without marking it successful.
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, query, true, null);
            try {
                // Each lookup throws if the column is missing from the result, so a query without
                // one of these nine columns fails before any row is read.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int trapIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trapId");
                int gatherIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gatherId");
                int atIndex = CursorUtil.getColumnIndexOrThrow(cursor, "at");
                int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
                int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                int temperatureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "temperature");
                int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int isTestIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTest");
                // Holds one list per id. The same list object is later passed to
                // populatePendingStrikeChanges and to the StrikeWithChanges built for that id.
                ArrayMap changesById = new ArrayMap(0);
                // Collect the ids first so the related rows can be loaded in one pass.
                while (cursor.moveToNext()) {
                    String id = cursor.getString(idIndex);
                    // The containsKey check keeps the first list when an id repeats. For example,
                    // two rows with id "a" share one list, so both results see the same related
                    // entries.
                    if (!changesById.containsKey(id)) {
                        changesById.put(id, new ArrayList());
                    }
                }
                // Rewinds to just before the first row. Without it, the second loop would start
                // past the end and return an empty list even though rows exist.
                cursor.moveToPosition(-1);
                // Must run after the first pass has filled the map's keys and before the second
                // pass reads the lists back out. Reordering these steps would attach lists that
                // populate never saw.
                changesDaoImpl.populatePendingStrikeChanges(changesById);
                // Sized to the row count, since the second pass adds exactly one result per cursor
                // row, duplicate ids included.
                ArrayList result = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    String id = cursor.getString(idIndex);
                    String trapId = cursor.isNull(trapIdIndex) ? null : cursor.getString(trapIdIndex);
                    String gatherId = cursor.isNull(gatherIdIndex) ? null : cursor.getString(gatherIdIndex);
                    // A NULL at column becomes a null Long before conversion. Otherwise the stored
                    // long is passed to HintsCompat.fromEpochSeconds.
                    Long atSeconds = cursor.isNull(atIndex) ? null : Long.valueOf(cursor.getLong(atIndex));
                    Instant at = HintsCompat.fromEpochSeconds(atSeconds);
                    // The row object needs a non-null Instant. A null conversion result aborts the
                    // whole load with IllegalStateException, and the transaction ends
                    // unsuccessful.
                    if (at == null) {
                        throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                    }
                    // Nullable columns (imageUrl, type) are checked with isNull first. number and
                    // temperature are read with getInt directly. isTest is true for any non-zero
                    // value, so 1 or 2 give true and 0 gives false. The type string goes through
                    // ChangeDao.__CatchType_stringToEnum only when the column is not NULL.
                    result.add(new StrikeWithChanges(id, trapId, gatherId, at, cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex), cursor.getInt(numberIndex), cursor.getInt(temperatureIndex), cursor.isNull(typeIndex) ? null : ChangeDao.__CatchType_stringToEnum(cursor.getString(typeIndex)), cursor.getInt(isTestIndex) != 0, (ArrayList) changesById.get(cursor.getString(idIndex))));
                }
                // Reached only after every row is mapped without throwing, so an exception
                // anywhere in the second pass leaves the transaction unmarked when endTransaction
                // runs.
                database.setTransactionSuccessful();
                // The OK status is set only on this success path. A failed load still finishes the
                // span in the outer finally, but without this status.
                if (span != null) {
                    span.setStatus(SpanStatus.OK);
                }
                return result;
            } finally {
                // The inner finally closes the cursor and releases the query before the outer
                // finally ends the transaction and finishes the span.
                cursor.close();
                query.release();
            }
        } finally {
            database.endTransaction();
            if (span != null) {
                span.finish();
            }
        }
    }

    /**
     * Builds TrapWithEvents rows for taskId 7. Each trap row gets three related lists, filled by
     * populateStrikes, populateGasChanges and populateLureChanges, all inside one transaction.
     */
    private final Object loadTrapList() {
        RoomSQLiteQuery query = this.query;
        ISpan parentSpan = Sentry.getSpan();
        ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "nz.torneren.data.local.dao.ChangesDao") : null;
        ChangeDao changesDaoImpl = this.dao;
        RoomDatabase database = changesDaoImpl.database;
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, query, true, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int serialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serial");
                int firmwareVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareVersion");
                // Maps the batteryInternalResistance column. It stays a nullable Integer in the
                // row object.
                int batteryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "batteryInternalResistance");
                int mountTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mountType");
                int lastSyncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastSynced");
                int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                int canEditIndex = CursorUtil.getColumnIndexOrThrow(cursor, "canEdit");
                int sharedByIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sharedBy");
                int pendingUploadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pendingUpload");
                // The trap_type column feeds BadgeKind, while mountType feeds the MountType value
                // stored in the local named trapType.
                int trapTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trap_type");
                int activationKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activationKey");
                int locationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_id");
                int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_latitude");
                int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_longitude");
                // Three separate maps keyed by the same trap id, one for each populate call. Each
                // map gets its own list objects, so the three related lists never alias each
                // other.
                ArrayMap strikesById = new ArrayMap(0);
                ArrayMap locationChangesById = new ArrayMap(0);
                ArrayMap lureChangesById = new ArrayMap(0);
                // Collect the trap ids first so the related rows can be loaded in one pass.
                while (cursor.moveToNext()) {
                    // The id is read again for each map. All three keys come from the same column
                    // of the same row, so the three maps end up with identical key sets.
                    String strikesKey = cursor.getString(idIndex);
                    if (!strikesById.containsKey(strikesKey)) {
                        strikesById.put(strikesKey, new ArrayList());
                    }
                    String locationChangesKey = cursor.getString(idIndex);
                    if (!locationChangesById.containsKey(locationChangesKey)) {
                        locationChangesById.put(locationChangesKey, new ArrayList());
                    }
                    String lureChangesKey = cursor.getString(idIndex);
                    if (!lureChangesById.containsKey(lureChangesKey)) {
                        lureChangesById.put(lureChangesKey, new ArrayList());
                    }
                }
                // Rewinds the cursor so the building pass below sees every row again. Skipping
                // this would make it produce an empty result.
                cursor.moveToPosition(-1);
                // The three populate calls run after all keys are collected, and their order among
                // themselves does not matter here because each one gets its own map.
                changesDaoImpl.populateStrikes(strikesById);
                changesDaoImpl.populateGasChanges(locationChangesById);
                changesDaoImpl.populateLureChanges(lureChangesById);
                ArrayList result = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    String id = cursor.getString(idIndex);
                    // groupId, firmwareVersion, sharedBy and activationKey are checked with isNull
                    // and can be null. name is read without a check.
                    String groupId = cursor.isNull(groupIdIndex) ? null : cursor.getString(groupIdIndex);
                    String name = cursor.getString(nameIndex);
                    long serial = cursor.getLong(serialIndex);
                    String firmwareVersion = cursor.isNull(firmwareVersionIndex) ? null : cursor.getString(firmwareVersionIndex);
                    // Integer.valueOf boxes the value only when the column is not NULL, so a
                    // missing resistance stays null rather than becoming 0.
                    Integer batteryInternalResistance = cursor.isNull(batteryIndex) ? null : Integer.valueOf(cursor.getInt(batteryIndex));
                    // MountType conversion is skipped for a NULL column. Otherwise
                    // ChangeDao.__MountType_stringToEnum maps the stored string.
                    MountType trapType = cursor.isNull(mountTypeIndex) ? null : ChangeDao.__MountType_stringToEnum(cursor.getString(mountTypeIndex));
                    Long lastSyncedSeconds = cursor.isNull(lastSyncedIndex) ? null : Long.valueOf(cursor.getLong(lastSyncedIndex));
                    // lastSynced may stay null, because unlike createdAt its conversion result is
                    // not checked.
                    Instant lastSynced = HintsCompat.fromEpochSeconds(lastSyncedSeconds);
                    Instant createdAt = HintsCompat.fromEpochSeconds(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex)));
                    // A row whose createdAt converts to null stops the whole load with
                    // IllegalStateException, and the surrounding transaction ends unmarked.
                    if (createdAt == null) {
                        throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                    }
                    // Stored integers become booleans by comparing with zero, so only 0 gives
                    // false.
                    boolean canEdit = cursor.getInt(canEditIndex) != 0;
                    String sharedBy = cursor.isNull(sharedByIndex) ? null : cursor.getString(sharedByIndex);
                    boolean pendingUpload = cursor.getInt(pendingUploadIndex) != 0;
                    // trap_type is read with no isNull check and passed, with the dao instance, to
                    // __BadgeKind_stringToEnum.
                    BadgeKind badgeKind = ChangeDao.__BadgeKind_stringToEnum(changesDaoImpl, cursor.getString(trapTypeIndex));
                    String activationKey = cursor.isNull(activationKeyIndex) ? null : cursor.getString(activationKeyIndex);
                    LocalTrapLocation location;
                    // The location is null only when all three location columns are NULL. If any
                    // one has a value, for example location_id NULL but location_latitude 1.5, a
                    // LocalTrapLocation is built from all three columns as read.
                    if (cursor.isNull(locationIdIndex) && cursor.isNull(latitudeIndex) && cursor.isNull(longitudeIndex)) {
                        location = null;
                    } else {
                        location = new LocalTrapLocation(cursor.getString(locationIdIndex), cursor.getFloat(latitudeIndex), cursor.getFloat(longitudeIndex));
                    }
                    // The lookups use the current row's id, the same key the first pass inserted,
                    // so each lookup finds the list built for that id.
                    ArrayList strikes = (ArrayList) strikesById.get(cursor.getString(idIndex));
                    ArrayList locationChanges = (ArrayList) locationChangesById.get(cursor.getString(idIndex));
                    ArrayList lureChanges = (ArrayList) lureChangesById.get(cursor.getString(idIndex));
                    // The constructor takes the related lists in the order strikes, location
                    // changes, lure changes, followed by pendingUpload, badgeKind and
                    // activationKey. Keep this order if the argument list changes.
                    result.add(new TrapWithEvents(id, groupId, name, serial, firmwareVersion, batteryInternalResistance, trapType, lastSynced, createdAt, canEdit, sharedBy, location, strikes, locationChanges, lureChanges, pendingUpload, badgeKind, activationKey));
                }
                // Committed only after all rows are mapped, and the OK status below is set on this
                // path alone.
                database.setTransactionSuccessful();
                if (span != null) {
                    span.setStatus(SpanStatus.OK);
                }
                return result;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            database.endTransaction();
            if (span != null) {
                span.finish();
            }
        }
    }

    /**
     * Serves taskId 9 with the same column set, maps, populate calls and transaction handling as
     * loadTrapList, returning TrapWithEvents rows.
     */
    private final Object loadTraps() {
        RoomSQLiteQuery query = this.query;
        ISpan parentSpan = Sentry.getSpan();
        ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "nz.torneren.data.local.dao.ChangesDao") : null;
        ChangeDao changesDaoImpl = this.dao;
        RoomDatabase database = changesDaoImpl.database;
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, query, true, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int serialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serial");
                int firmwareVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareVersion");
                int batteryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "batteryInternalResistance");
                int mountTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mountType");
                int lastSyncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastSynced");
                int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                int canEditIndex = CursorUtil.getColumnIndexOrThrow(cursor, "canEdit");
                int sharedByIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sharedBy");
                int pendingUploadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pendingUpload");
                int trapTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trap_type");
                int activationKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activationKey");
                int locationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_id");
                int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_latitude");
                int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_longitude");
                // As in loadTrapList, each of the three maps gets its own list per id so the three
                // populate calls fill separate lists.
                ArrayMap strikesById = new ArrayMap(0);
                ArrayMap locationChangesById = new ArrayMap(0);
                ArrayMap lureChangesById = new ArrayMap(0);
                // Collect the trap ids first so the related rows can be loaded in one pass.
                while (cursor.moveToNext()) {
                    String strikesKey = cursor.getString(idIndex);
                    if (!strikesById.containsKey(strikesKey)) {
                        strikesById.put(strikesKey, new ArrayList());
                    }
                    String locationChangesKey = cursor.getString(idIndex);
                    if (!locationChangesById.containsKey(locationChangesKey)) {
                        locationChangesById.put(locationChangesKey, new ArrayList());
                    }
                    String lureChangesKey = cursor.getString(idIndex);
                    if (!lureChangesById.containsKey(lureChangesKey)) {
                        lureChangesById.put(lureChangesKey, new ArrayList());
                    }
                }
                // Rewinds for the building pass, which would otherwise see no rows.
                cursor.moveToPosition(-1);
                // These populate calls fill the lists before the second pass reads them. Moving
                // them after the loop would attach empty lists.
                changesDaoImpl.populateStrikes(strikesById);
                changesDaoImpl.populateGasChanges(locationChangesById);
                changesDaoImpl.populateLureChanges(lureChangesById);
                ArrayList result = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    String id = cursor.getString(idIndex);
                    String groupId = cursor.isNull(groupIdIndex) ? null : cursor.getString(groupIdIndex);
                    String name = cursor.getString(nameIndex);
                    long serial = cursor.getLong(serialIndex);
                    String firmwareVersion = cursor.isNull(firmwareVersionIndex) ? null : cursor.getString(firmwareVersionIndex);
                    Integer batteryInternalResistance = cursor.isNull(batteryIndex) ? null : Integer.valueOf(cursor.getInt(batteryIndex));
                    MountType trapType = cursor.isNull(mountTypeIndex) ? null : ChangeDao.__MountType_stringToEnum(cursor.getString(mountTypeIndex));
                    Long lastSyncedSeconds = cursor.isNull(lastSyncedIndex) ? null : Long.valueOf(cursor.getLong(lastSyncedIndex));
                    Instant lastSynced = HintsCompat.fromEpochSeconds(lastSyncedSeconds);
                    Instant createdAt = HintsCompat.fromEpochSeconds(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex)));
                    // A null createdAt aborts the load and leaves the transaction unmarked.
                    if (createdAt == null) {
                        throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                    }
                    boolean canEdit = cursor.getInt(canEditIndex) != 0;
                    String sharedBy = cursor.isNull(sharedByIndex) ? null : cursor.getString(sharedByIndex);
                    boolean pendingUpload = cursor.getInt(pendingUploadIndex) != 0;
                    BadgeKind badgeKind = ChangeDao.__BadgeKind_stringToEnum(changesDaoImpl, cursor.getString(trapTypeIndex));
                    String activationKey = cursor.isNull(activationKeyIndex) ? null : cursor.getString(activationKeyIndex);
                    LocalTrapLocation location;
                    // A location object is built unless every location column is NULL.
                    if (cursor.isNull(locationIdIndex) && cursor.isNull(latitudeIndex) && cursor.isNull(longitudeIndex)) {
                        location = null;
                    } else {
                        location = new LocalTrapLocation(cursor.getString(locationIdIndex), cursor.getFloat(latitudeIndex), cursor.getFloat(longitudeIndex));
                    }
                    ArrayList strikes = (ArrayList) strikesById.get(cursor.getString(idIndex));
                    ArrayList locationChanges = (ArrayList) locationChangesById.get(cursor.getString(idIndex));
                    ArrayList lureChanges = (ArrayList) lureChangesById.get(cursor.getString(idIndex));
                    // Every cursor row adds one TrapWithEvents. Rows that repeat an id share the
                    // same three list objects.
                    result.add(new TrapWithEvents(id, groupId, name, serial, firmwareVersion, batteryInternalResistance, trapType, lastSynced, createdAt, canEdit, sharedBy, location, strikes, locationChanges, lureChanges, pendingUpload, badgeKind, activationKey));
                }
                // Marks the transaction successful only after the loop completes.
                database.setTransactionSuccessful();
                if (span != null) {
                    span.setStatus(SpanStatus.OK);
                }
                return result;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            database.endTransaction();
            if (span != null) {
                span.finish();
            }
        }
    }

    /**
     * Dispatches on taskId. Cases 0, 1, 3, 6, 8 and default read the cursor directly without a
     * transaction. Cases 2 and 4 load TrapWithChanges inline inside a transaction. Cases 5, 7 and
     * 9 delegate to the private loaders above.
     */
    @Override
    public final Object call() {
        RoomSQLiteQuery query = this.query;
        ChangeDao changesDaoImpl = this.dao;
        switch (taskId) {
            // Flat trap load: maps the same seventeen trap columns as the relational cases, but
            // attaches no related lists, so it needs no second pass or transaction.
            case 0: {
                ISpan parentSpan = Sentry.getSpan();
                ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "nz.torneren.data.local.dao.ChangesDao") : null;
                RoomDatabase database = changesDaoImpl.database;
                // Queried without beginTransaction, since only this one query runs and no populate
                // step has to match its state.
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int serialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serial");
                    int firmwareVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareVersion");
                    int batteryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "batteryInternalResistance");
                    int mountTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mountType");
                    int lastSyncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastSynced");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int canEditIndex = CursorUtil.getColumnIndexOrThrow(cursor, "canEdit");
                    int sharedByIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sharedBy");
                    int pendingUploadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pendingUpload");
                    int trapTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trap_type");
                    int activationKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activationKey");
                    int locationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_id");
                    int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_latitude");
                    int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_longitude");
                    // Capacity equals the row count because every cursor row yields exactly one
                    // LocalTrap.
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idIndex);
                        String groupId = cursor.isNull(groupIdIndex) ? null : cursor.getString(groupIdIndex);
                        String name = cursor.getString(nameIndex);
                        long serial = cursor.getLong(serialIndex);
                        String firmwareVersion = cursor.isNull(firmwareVersionIndex) ? null : cursor.getString(firmwareVersionIndex);
                        Integer batteryInternalResistance = cursor.isNull(batteryIndex) ? null : Integer.valueOf(cursor.getInt(batteryIndex));
                        MountType trapType = cursor.isNull(mountTypeIndex) ? null : ChangeDao.__MountType_stringToEnum(cursor.getString(mountTypeIndex));
                        Long lastSyncedSeconds = cursor.isNull(lastSyncedIndex) ? null : Long.valueOf(cursor.getLong(lastSyncedIndex));
                        Instant lastSynced = HintsCompat.fromEpochSeconds(lastSyncedSeconds);
                        Instant createdAt = HintsCompat.fromEpochSeconds(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex)));
                        // A null createdAt throws here too, after which the finally closes the
                        // cursor and releases the query.
                        if (createdAt == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                        }
                        boolean canEdit = cursor.getInt(canEditIndex) != 0;
                        String sharedBy = cursor.isNull(sharedByIndex) ? null : cursor.getString(sharedByIndex);
                        boolean pendingUpload = cursor.getInt(pendingUploadIndex) != 0;
                        BadgeKind badgeKind = ChangeDao.__BadgeKind_stringToEnum(changesDaoImpl, cursor.getString(trapTypeIndex));
                        String activationKey = cursor.isNull(activationKeyIndex) ? null : cursor.getString(activationKeyIndex);
                        LocalTrapLocation location;
                        // Same rule as the other trap loaders: the location is null only when all
                        // three location columns are NULL.
                        if (cursor.isNull(locationIdIndex) && cursor.isNull(latitudeIndex) && cursor.isNull(longitudeIndex)) {
                            location = null;
                        } else {
                            location = new LocalTrapLocation(cursor.getString(locationIdIndex), cursor.getFloat(latitudeIndex), cursor.getFloat(longitudeIndex));
                        }
                        // LocalTrap takes location, then pendingUpload, badgeKind and
                        // activationKey, with no related lists.
                        result.add(new LocalTrap(id, groupId, name, serial, firmwareVersion, batteryInternalResistance, trapType, lastSynced, createdAt, canEdit, sharedBy, location, pendingUpload, badgeKind, activationKey));
                    }
                    return result;
                } finally {
                    // In this branch the span finishes before the query is released. No OK status
                    // is set on any of the single-query paths.
                    cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                    query.release();
                }
            }
            // Returns the first column of the first row as an Integer. An empty result gives 0, so
            // a result of one row holding 7 returns 7, and no rows returns 0.
            case 1: {
                ISpan parentSpan = Sentry.getSpan();
                ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "nz.torneren.data.local.dao.ChangesDao") : null;
                Cursor cursor = DBUtil.query(changesDaoImpl.database, query, false, null);
                try {
                    // Only the first row and first column are read. Any further rows or columns
                    // are ignored.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                    query.release();
                }
            }
            // Builds TrapWithChanges rows. Two maps keyed by trap id are filled by
            // populateTrapLocationChanges and populatePendingTrapChanges between the two cursor
            // passes, all inside one transaction.
            case 2: {
                ISpan parentSpan = Sentry.getSpan();
                ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "nz.torneren.data.local.dao.ChangesDao") : null;
                RoomDatabase database = changesDaoImpl.database;
                // The transaction keeps the trap query and both populate queries together. Its
                // success flag is set only after every row is built.
                database.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(database, query, true, null);
                    try {
                        // Any missing column makes this lookup throw before reading. The failure
                        // passes through both finally blocks, so the cursor is closed, the query
                        // released and the transaction ended.
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int serialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serial");
                        int firmwareVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareVersion");
                        int batteryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "batteryInternalResistance");
                        int mountTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mountType");
                        int lastSyncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastSynced");
                        int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        int canEditIndex = CursorUtil.getColumnIndexOrThrow(cursor, "canEdit");
                        int sharedByIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sharedBy");
                        int pendingUploadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pendingUpload");
                        int trapTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trap_type");
                        int activationKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activationKey");
                        int locationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_id");
                        int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_latitude");
                        int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_longitude");
                        // One map per related list, each holding separate list objects under the
                        // same trap ids.
                        ArrayMap changesById = new ArrayMap(0);
                        ArrayMap pendingChangesById = new ArrayMap(0);
                        // Collect the trap ids first so the related rows can be loaded in one pass.
                        while (cursor.moveToNext()) {
                            String changesKey = cursor.getString(idIndex);
                            if (!changesById.containsKey(changesKey)) {
                                changesById.put(changesKey, new ArrayList());
                            }
                            String pendingChangesKey = cursor.getString(idIndex);
                            if (!pendingChangesById.containsKey(pendingChangesKey)) {
                                pendingChangesById.put(pendingChangesKey, new ArrayList());
                            }
                        }
                        // Rewinds so the building loop can walk every row again.
                        cursor.moveToPosition(-1);
                        // populateTrapLocationChanges fills changesById and
                        // populatePendingTrapChanges fills pendingChangesById. The lists are read
                        // back below under the current row's id.
                        changesDaoImpl.populateTrapLocationChanges(changesById);
                        changesDaoImpl.populatePendingTrapChanges(pendingChangesById);
                        ArrayList result = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String id = cursor.getString(idIndex);
                            String groupId = cursor.isNull(groupIdIndex) ? null : cursor.getString(groupIdIndex);
                            String name = cursor.getString(nameIndex);
                            long serial = cursor.getLong(serialIndex);
                            String firmwareVersion = cursor.isNull(firmwareVersionIndex) ? null : cursor.getString(firmwareVersionIndex);
                            Integer batteryInternalResistance = cursor.isNull(batteryIndex) ? null : Integer.valueOf(cursor.getInt(batteryIndex));
                            MountType trapType = cursor.isNull(mountTypeIndex) ? null : ChangeDao.__MountType_stringToEnum(cursor.getString(mountTypeIndex));
                            Long lastSyncedSeconds = cursor.isNull(lastSyncedIndex) ? null : Long.valueOf(cursor.getLong(lastSyncedIndex));
                            Instant lastSynced = HintsCompat.fromEpochSeconds(lastSyncedSeconds);
                            Instant createdAt = HintsCompat.fromEpochSeconds(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex)));
                            // A null createdAt conversion aborts the whole load.
                            if (createdAt == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                            }
                            boolean canEdit = cursor.getInt(canEditIndex) != 0;
                            String sharedBy = cursor.isNull(sharedByIndex) ? null : cursor.getString(sharedByIndex);
                            boolean pendingUpload = cursor.getInt(pendingUploadIndex) != 0;
                            // badgeKind comes from trap_type without a NULL check, as in the other
                            // trap loaders.
                            BadgeKind badgeKind = ChangeDao.__BadgeKind_stringToEnum(changesDaoImpl, cursor.getString(trapTypeIndex));
                            String activationKey = cursor.isNull(activationKeyIndex) ? null : cursor.getString(activationKeyIndex);
                            LocalTrapLocation location;
                            if (cursor.isNull(locationIdIndex) && cursor.isNull(latitudeIndex) && cursor.isNull(longitudeIndex)) {
                                location = null;
                            } else {
                                location = new LocalTrapLocation(cursor.getString(locationIdIndex), cursor.getFloat(latitudeIndex), cursor.getFloat(longitudeIndex));
                            }
                            // Both lookups use the current row's id, which the first pass already
                            // put into both maps.
                            ArrayList changes = (ArrayList) changesById.get(cursor.getString(idIndex));
                            ArrayList pendingChanges = (ArrayList) pendingChangesById.get(cursor.getString(idIndex));
                            // TrapWithChanges takes pendingUpload before the two change lists,
                            // unlike TrapWithEvents, which takes its lists before pendingUpload.
                            result.add(new TrapWithChanges(id, groupId, name, serial, firmwareVersion, batteryInternalResistance, trapType, lastSynced, createdAt, canEdit, sharedBy, location, pendingUpload, changes, pendingChanges, badgeKind, activationKey));
                        }
                        // Marked successful only when every row is mapped, so a failure ends the
                        // transaction unmarked.
                        database.setTransactionSuccessful();
                        if (span != null) {
                            span.setStatus(SpanStatus.OK);
                        }
                        return result;
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    // Ends the transaction after the inner finally has closed the cursor and
                    // released the query, then finishes the span whether or not the load
                    // succeeded.
                    database.endTransaction();
                    if (span != null) {
                        span.finish();
                    }
                }
            }
            // Same single-integer read as case 1: the first column of the first row, or 0 when
            // there are no rows.
            case 3: {
                ISpan parentSpan = Sentry.getSpan();
                ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "nz.torneren.data.local.dao.ChangesDao") : null;
                Cursor cursor = DBUtil.query(changesDaoImpl.database, query, false, null);
                try {
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                    query.release();
                }
            }
            // Same steps as case 2, building TrapWithChanges rows from the trap columns plus lists
            // from populateTrapLocationChanges and populatePendingTrapChanges.
            case 4: {
                ISpan parentSpan = Sentry.getSpan();
                ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "nz.torneren.data.local.dao.ChangesDao") : null;
                RoomDatabase database = changesDaoImpl.database;
                database.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(database, query, true, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int serialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serial");
                        int firmwareVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareVersion");
                        int batteryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "batteryInternalResistance");
                        int mountTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mountType");
                        int lastSyncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastSynced");
                        int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        int canEditIndex = CursorUtil.getColumnIndexOrThrow(cursor, "canEdit");
                        int sharedByIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sharedBy");
                        int pendingUploadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pendingUpload");
                        int trapTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trap_type");
                        int activationKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activationKey");
                        int locationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_id");
                        int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_latitude");
                        int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_longitude");
                        ArrayMap changesById = new ArrayMap(0);
                        ArrayMap pendingChangesById = new ArrayMap(0);
                        // Collect the trap ids first so the related rows can be loaded in one pass.
                        while (cursor.moveToNext()) {
                            String changesKey = cursor.getString(idIndex);
                            if (!changesById.containsKey(changesKey)) {
                                changesById.put(changesKey, new ArrayList());
                            }
                            String pendingChangesKey = cursor.getString(idIndex);
                            if (!pendingChangesById.containsKey(pendingChangesKey)) {
                                pendingChangesById.put(pendingChangesKey, new ArrayList());
                            }
                        }
                        // Rewinds the cursor so the second loop sees all rows.
                        cursor.moveToPosition(-1);
                        // Populate runs between the passes so the lists are filled before each
                        // result takes them.
                        changesDaoImpl.populateTrapLocationChanges(changesById);
                        changesDaoImpl.populatePendingTrapChanges(pendingChangesById);
                        ArrayList result = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String id = cursor.getString(idIndex);
                            String groupId = cursor.isNull(groupIdIndex) ? null : cursor.getString(groupIdIndex);
                            String name = cursor.getString(nameIndex);
                            long serial = cursor.getLong(serialIndex);
                            String firmwareVersion = cursor.isNull(firmwareVersionIndex) ? null : cursor.getString(firmwareVersionIndex);
                            Integer batteryInternalResistance = cursor.isNull(batteryIndex) ? null : Integer.valueOf(cursor.getInt(batteryIndex));
                            MountType trapType = cursor.isNull(mountTypeIndex) ? null : ChangeDao.__MountType_stringToEnum(cursor.getString(mountTypeIndex));
                            Long lastSyncedSeconds = cursor.isNull(lastSyncedIndex) ? null : Long.valueOf(cursor.getLong(lastSyncedIndex));
                            Instant lastSynced = HintsCompat.fromEpochSeconds(lastSyncedSeconds);
                            Instant createdAt = HintsCompat.fromEpochSeconds(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex)));
                            if (createdAt == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                            }
                            boolean canEdit = cursor.getInt(canEditIndex) != 0;
                            String sharedBy = cursor.isNull(sharedByIndex) ? null : cursor.getString(sharedByIndex);
                            boolean pendingUpload = cursor.getInt(pendingUploadIndex) != 0;
                            BadgeKind badgeKind = ChangeDao.__BadgeKind_stringToEnum(changesDaoImpl, cursor.getString(trapTypeIndex));
                            String activationKey = cursor.isNull(activationKeyIndex) ? null : cursor.getString(activationKeyIndex);
                            LocalTrapLocation location;
                            // A location is built when any of the three location columns holds a
                            // value.
                            if (cursor.isNull(locationIdIndex) && cursor.isNull(latitudeIndex) && cursor.isNull(longitudeIndex)) {
                                location = null;
                            } else {
                                location = new LocalTrapLocation(cursor.getString(locationIdIndex), cursor.getFloat(latitudeIndex), cursor.getFloat(longitudeIndex));
                            }
                            ArrayList changes = (ArrayList) changesById.get(cursor.getString(idIndex));
                            ArrayList pendingChanges = (ArrayList) pendingChangesById.get(cursor.getString(idIndex));
                            result.add(new TrapWithChanges(id, groupId, name, serial, firmwareVersion, batteryInternalResistance, trapType, lastSynced, createdAt, canEdit, sharedBy, location, pendingUpload, changes, pendingChanges, badgeKind, activationKey));
                        }
                        // Commits only after the full list is built.
                        database.setTransactionSuccessful();
                        if (span != null) {
                            span.setStatus(SpanStatus.OK);
                        }
                        return result;
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    database.endTransaction();
                    if (span != null) {
                        span.finish();
                    }
                }
            }
            // Delegates to loadChanges, which returns StrikeWithChanges rows inside a transaction.
            case 5:
                return loadChanges();
            // Integer read: the first column of the first row, or 0 for an empty result.
            case 6: {
                ISpan parentSpan = Sentry.getSpan();
                ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "nz.torneren.data.local.dao.ChangesDao") : null;
                Cursor cursor = DBUtil.query(changesDaoImpl.database, query, false, null);
                try {
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                    query.release();
                }
            }
            // Delegates to loadTrapList for TrapWithEvents rows.
            case 7:
                return loadTrapList();
            // Another integer read, with the same 0 result when the cursor has no rows.
            case 8: {
                ISpan parentSpan = Sentry.getSpan();
                ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "nz.torneren.data.local.dao.ChangesDao") : null;
                Cursor cursor = DBUtil.query(changesDaoImpl.database, query, false, null);
                try {
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                    query.release();
                }
            }
            // Delegates to loadTraps, whose steps match loadTrapList.
            case 9:
                return loadTraps();
            // Any taskId not listed above, including negative values or values above 9, runs the
            // stored query as an integer read.
            default: {
                ISpan parentSpan = Sentry.getSpan();
                ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "nz.torneren.data.local.dao.ChangesDao") : null;
                Cursor cursor = DBUtil.query(changesDaoImpl.database, query, false, null);
                try {
                    // moveToFirst returns false on an empty result, which yields 0 instead of
                    // reading a missing row.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                    // Released last, after the cursor is closed and the span finished, as on every
                    // other single-query path.
                    query.release();
                }
            }
        }
    }
}
