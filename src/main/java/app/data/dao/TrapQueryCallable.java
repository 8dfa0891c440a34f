/*
 * Runs one prepared Room query over trap rows and turns each cursor row into a LocalTrap or a
 * TrapWithEvents, with the integer kind choosing which shape call() returns. The single-row kinds
 * read only the first row and return null when nothing matches. The list kinds return an ArrayList
 * sized from the cursor count. The kinds that carry events work in two passes inside one database
 * transaction: the first pass gathers every trap id into three ArrayMaps, TrapDao's loaders fill
 * those maps, and the second pass builds each object with the lists stored under its id. Each
 * branch wraps its work in a Sentry child span whenever a parent span is active, and the query is
 * released either at the end of call() or, for kinds 1 to 5, in finalize.
 */
package app.data.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.collection.ArrayMap;
import app.local.HintsCompat;
import android.database.Cursor;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.time.Instant;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.local.LocalTrap;
import app.local.LocalTrapLocation;
import app.local.TrapWithEvents;
import model.BadgeKind;
import model.MountType;

public final class TrapQueryCallable implements Callable<Object> {

    // Selects which query call() runs
    public final int kind;

    /**
     * Supplies the RoomDatabase that every branch queries, the decodeKind and decodeVariant
     * converters that turn stored text into enums, and the three relation loaders that the
     * event-bearing kinds call.
     */
    public final TrapDao dao;

    /**
     * The bound statement that every branch runs. The single LocalTrap branches release it at the
     * end of call(), and kinds 1 to 5 release it in finalize, so no branch releases it twice.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores the three arguments without checking them, so a null dao or query only shows up once
     * call() reads dao.database or runs the query.
     */
    public TrapQueryCallable(TrapDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    /**
     * Backs kind 3. It reads every row into a LocalTrap list and gives the same result as the kind
     * 2 branch of call(). It runs outside any transaction and does not release query, so the same
     * instance can be run again until finalize releases it.
     */
    private final Object queryTraps() {
        // Sentry.getSpan returns the span active in the current scope, or null when none is bound.
        // A child span is opened only in the first case, and every later use of sentrySpan is
        // guarded by a null check.
        ISpan parentSpan = Sentry.getSpan();
        ISpan sentrySpan = parentSpan != null ? parentSpan.startChild("db.sql.room", "nz.torneren.data.local.dao.TrapDao") : null;
        TrapDao trapDao = dao;
        RoomDatabase roomDatabase = trapDao.database;
        // The false flag tells DBUtil not to copy the result into memory, which suits this single
        // forward pass. The cursor is opened before the try, so the finally below covers failures
        // from the column lookups onward.
        Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
        ArrayList<LocalTrap> _result;
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when the result lacks a named
            // column. A query missing any of these seventeen columns therefore fails before any
            // row is read. Each index is looked up once and reused for every row.
            int _columnIndexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int _columnIndexGroupId = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
            int _columnIndexName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int _columnIndexSerial = CursorUtil.getColumnIndexOrThrow(cursor, "serial");
            int _columnIndexFirmwareVersion = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareVersion");
            int _columnIndexBatteryInternalResistance = CursorUtil.getColumnIndexOrThrow(cursor, "batteryInternalResistance");
            int _columnIndexMountType = CursorUtil.getColumnIndexOrThrow(cursor, "mountType");
            int _columnIndexLastSynced = CursorUtil.getColumnIndexOrThrow(cursor, "lastSynced");
            int _columnIndexCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int _columnIndexCanEdit = CursorUtil.getColumnIndexOrThrow(cursor, "canEdit");
            int _columnIndexSharedBy = CursorUtil.getColumnIndexOrThrow(cursor, "sharedBy");
            int _columnIndexPendingUpload = CursorUtil.getColumnIndexOrThrow(cursor, "pendingUpload");
            // This result column is named trap_type, but it feeds the BadgeKind value decoded
            // further down, not mountType.
            int _columnIndexArtTrapType = CursorUtil.getColumnIndexOrThrow(cursor, "trap_type");
            int _columnIndexActivationKey = CursorUtil.getColumnIndexOrThrow(cursor, "activationKey");
            // The three location_ columns together form the embedded LocalTrapLocation built near
            // the end of each row.
            int _columnIndexEmbeddedLocationTrapLocationId = CursorUtil.getColumnIndexOrThrow(cursor, "location_id");
            int _columnIndexEmbeddedLocationLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_latitude");
            int _columnIndexEmbeddedLocationLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_longitude");
            // getCount supplies the initial capacity, so the list does not need to grow while rows
            // are added. An empty result gives an empty list, not null.
            _result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // id, name and serial are read with no isNull check. The serial goes into a
                // primitive long.
                String trapId = cursor.getString(_columnIndexId);
                String groupId = cursor.isNull(_columnIndexGroupId) ? null : cursor.getString(_columnIndexGroupId);
                String name = cursor.getString(_columnIndexName);
                long serialNumber = cursor.getLong(_columnIndexSerial);
                String firmwareVersion = cursor.isNull(_columnIndexFirmwareVersion) ? null : cursor.getString(_columnIndexFirmwareVersion);
                // A nullable integer column is boxed only when a value is present, so a NULL
                // battery resistance stays null instead of becoming 0.
                Integer batteryInternalResistance = cursor.isNull(_columnIndexBatteryInternalResistance) ? null : Integer.valueOf(cursor.getInt(_columnIndexBatteryInternalResistance));
                // Only non-NULL text goes through TrapDao.decodeKind. A NULL column skips the
                // converter and leaves mountType null.
                MountType mountType = cursor.isNull(_columnIndexMountType) ? null : TrapDao.decodeKind(trapDao, cursor.getString(_columnIndexMountType));
                Long lastSyncedValue = cursor.isNull(_columnIndexLastSynced) ? null : Long.valueOf(cursor.getLong(_columnIndexLastSynced));
                // lastSynced may come out null, and it is passed to the constructor as it is. Only
                // createdAt is checked below.
                Instant lastSynced = HintsCompat.fromEpochSeconds(lastSyncedValue);
                Instant createdAt = HintsCompat.fromEpochSeconds(cursor.isNull(_columnIndexCreatedAt) ? null : Long.valueOf(cursor.getLong(_columnIndexCreatedAt)));
                // createdAt is the one converted value that must not be null. If
                // HintsCompat.fromEpochSeconds yields null for any row, the IllegalStateException
                // aborts the whole query. The finally still closes the cursor and finishes the
                // span, and no partial list is returned.
                if (createdAt == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                }
                // Booleans are stored as integers. 0 reads as false and any other value, for
                // example 1 or 2, reads as true.
                boolean canEdit = cursor.getInt(_columnIndexCanEdit) != 0;
                String sharedBy = cursor.isNull(_columnIndexSharedBy) ? null : cursor.getString(_columnIndexSharedBy);
                boolean pendingUpload = cursor.getInt(_columnIndexPendingUpload) != 0;
                // trap_type reaches decodeVariant with no isNull check, so whatever getString
                // returns for that column is what the converter receives.
                BadgeKind badgeKind = TrapDao.decodeVariant(trapDao, cursor.getString(_columnIndexArtTrapType));
                String activationKey = cursor.isNull(_columnIndexActivationKey) ? null : cursor.getString(_columnIndexActivationKey);
                LocalTrapLocation embeddedLocation;
                // The location is null only when all three columns are NULL. A row with
                // location_id set but both coordinates NULL still builds a LocalTrapLocation.
                if (cursor.isNull(_columnIndexEmbeddedLocationTrapLocationId) && cursor.isNull(_columnIndexEmbeddedLocationLatitude) && cursor.isNull(_columnIndexEmbeddedLocationLongitude)) {
                    embeddedLocation = null;
                } else {
                    embeddedLocation = new LocalTrapLocation(cursor.getString(_columnIndexEmbeddedLocationTrapLocationId), cursor.getFloat(_columnIndexEmbeddedLocationLatitude), cursor.getFloat(_columnIndexEmbeddedLocationLongitude));
                }
                // The constructor's argument order differs from the column lookup order:
                // embeddedLocation comes before pendingUpload, badgeKind and activationKey. A new
                // column must therefore be placed by parameter position.
                _result.add(new LocalTrap(trapId, groupId, name, serialNumber, firmwareVersion, batteryInternalResistance, mountType, lastSynced, createdAt, canEdit, sharedBy, embeddedLocation, pendingUpload, badgeKind, activationKey));
            }
        } finally {
            // The cursor is closed and the span finished on both success and failure. This span
            // ends without an explicit status, while the transactional methods set OK when they
            // succeed.
            cursor.close();
            if (sentrySpan != null) {
                sentrySpan.finish();
            }
        }
        return _result;
    }

    /**
     * Backs kind 4 and returns every row as a TrapWithEvents that carries its strikes, gas changes
     * and lure changes. The trap query and the three relation loads run in one transaction. The
     * order is begin, query, gather ids, load, build, mark successful, end, and that order keeps
     * the rows and their relations together.
     */
    private final Object queryTrapsWithMaps() {
        ISpan parentSpan = Sentry.getSpan();
        ISpan sentrySpan = parentSpan != null ? parentSpan.startChild("db.sql.room", "nz.torneren.data.local.dao.TrapDao") : null;
        TrapDao trapDao = dao;
        RoomDatabase roomDatabase = trapDao.database;

        // The transaction opens before the cursor so that the trap query and the loader calls
        // share it. The outer finally pairs this begin with endTransaction on every path,
        // including exceptions.
        roomDatabase.beginTransaction();

        ArrayList<TrapWithEvents> _result;
        try {
            // Unlike the plain reads, this passes true for DBUtil's copy flag, which lets the
            // result be copied into memory. The rows are walked twice below.
            Cursor cursor = DBUtil.query(roomDatabase, query, true, null);
            // The inner try closes the cursor before the outer finally ends the transaction, so
            // the cursor never outlives the transaction.
            try {
                int _columnIndexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int _columnIndexGroupId = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                int _columnIndexName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int _columnIndexSerial = CursorUtil.getColumnIndexOrThrow(cursor, "serial");
                int _columnIndexFirmwareVersion = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareVersion");
                int _columnIndexBatteryInternalResistance = CursorUtil.getColumnIndexOrThrow(cursor, "batteryInternalResistance");
                int _columnIndexMountType = CursorUtil.getColumnIndexOrThrow(cursor, "mountType");
                int _columnIndexLastSynced = CursorUtil.getColumnIndexOrThrow(cursor, "lastSynced");
                int _columnIndexCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                int _columnIndexCanEdit = CursorUtil.getColumnIndexOrThrow(cursor, "canEdit");
                int _columnIndexSharedBy = CursorUtil.getColumnIndexOrThrow(cursor, "sharedBy");
                int _columnIndexPendingUpload = CursorUtil.getColumnIndexOrThrow(cursor, "pendingUpload");
                int _columnIndexArtTrapType = CursorUtil.getColumnIndexOrThrow(cursor, "trap_type");
                int _columnIndexActivationKey = CursorUtil.getColumnIndexOrThrow(cursor, "activationKey");

                int _columnIndexEmbeddedLocationTrapLocationId = CursorUtil.getColumnIndexOrThrow(cursor, "location_id");
                int _columnIndexEmbeddedLocationLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_latitude");
                int _columnIndexEmbeddedLocationLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_longitude");

                // There are three maps keyed by trap id, one per relation, and each value is the
                // list for that trap. They start at capacity 0 and grow as ids are added.
                ArrayMap _collectionStrikes = new ArrayMap(0);
                ArrayMap _collectionGasChanges = new ArrayMap(0);
                ArrayMap _collectionLureChanges = new ArrayMap(0);

                // First pass: one empty list per trap id, so the relations load for all rows at once
                while (cursor.moveToNext()) {
                    // Each map gets its own getString call on the same id column, so all three
                    // maps end up with identical key sets.
                    String _tmpKey = cursor.getString(_columnIndexId);
                    // containsKey keeps one list per id. If two rows both carry id "a", the second
                    // row leaves the first list in place, and both rows later read that same list.
                    if (!_collectionStrikes.containsKey(_tmpKey)) {
                        _collectionStrikes.put(_tmpKey, new ArrayList<>());
                    }

                    String _tmpKey_gasChanges = cursor.getString(_columnIndexId);
                    if (!_collectionGasChanges.containsKey(_tmpKey_gasChanges)) {
                        _collectionGasChanges.put(_tmpKey_gasChanges, new ArrayList<>());
                    }

                    String _tmpKey_lureChanges = cursor.getString(_columnIndexId);
                    if (!_collectionLureChanges.containsKey(_tmpKey_lureChanges)) {
                        _collectionLureChanges.put(_tmpKey_lureChanges, new ArrayList<>());
                    }
                }

                // Moves the cursor to before the first row so that the next loop's first
                // moveToNext lands on row 0. Without this reset, the build loop would start past
                // the end and produce an empty list.
                cursor.moveToPosition(-1);

                // The maps reach TrapDao's loaders only after every id has been gathered, so each
                // relation loads once for the whole id set rather than once per row. The second
                // pass reads whatever each map holds for an id after these calls.
                trapDao.loadStrikes(_collectionStrikes);
                trapDao.loadGasChanges(_collectionGasChanges);
                trapDao.loadLureChanges(_collectionLureChanges);

                // The capacity comes from the row count, the same rows the first pass walked.
                _result = new ArrayList<>(cursor.getCount());

                while (cursor.moveToNext()) {
                    // The row mapping follows queryTraps: the same null checks, the same createdAt
                    // rule and the same all-NULL location test.
                    String trapId = cursor.getString(_columnIndexId);
                    String groupId = cursor.isNull(_columnIndexGroupId) ? null : cursor.getString(_columnIndexGroupId);
                    String name = cursor.getString(_columnIndexName);
                    long serialNumber = cursor.getLong(_columnIndexSerial);
                    String firmwareVersion = cursor.isNull(_columnIndexFirmwareVersion) ? null : cursor.getString(_columnIndexFirmwareVersion);
                    Integer batteryInternalResistance = cursor.isNull(_columnIndexBatteryInternalResistance) ? null : Integer.valueOf(cursor.getInt(_columnIndexBatteryInternalResistance));
                    MountType mountType = cursor.isNull(_columnIndexMountType) ? null : TrapDao.decodeKind(trapDao, cursor.getString(_columnIndexMountType));
                    Long lastSyncedValue = cursor.isNull(_columnIndexLastSynced) ? null : Long.valueOf(cursor.getLong(_columnIndexLastSynced));
                    Instant lastSynced = HintsCompat.fromEpochSeconds(lastSyncedValue);
                    Instant createdAt = HintsCompat.fromEpochSeconds(cursor.isNull(_columnIndexCreatedAt) ? null : Long.valueOf(cursor.getLong(_columnIndexCreatedAt)));
                    // A null createdAt throws inside the transaction. setTransactionSuccessful is
                    // then skipped, so endTransaction does not commit, and the span finishes
                    // without an OK status.
                    if (createdAt == null) {
                        throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                    }
                    boolean canEdit = cursor.getInt(_columnIndexCanEdit) != 0;
                    String sharedBy = cursor.isNull(_columnIndexSharedBy) ? null : cursor.getString(_columnIndexSharedBy);
                    boolean pendingUpload = cursor.getInt(_columnIndexPendingUpload) != 0;
                    BadgeKind badgeKind = TrapDao.decodeVariant(trapDao, cursor.getString(_columnIndexArtTrapType));
                    String activationKey = cursor.isNull(_columnIndexActivationKey) ? null : cursor.getString(_columnIndexActivationKey);
                    LocalTrapLocation embeddedLocation;
                    if (cursor.isNull(_columnIndexEmbeddedLocationTrapLocationId) && cursor.isNull(_columnIndexEmbeddedLocationLatitude) && cursor.isNull(_columnIndexEmbeddedLocationLongitude)) {
                        embeddedLocation = null;
                    } else {
                        embeddedLocation = new LocalTrapLocation(cursor.getString(_columnIndexEmbeddedLocationTrapLocationId), cursor.getFloat(_columnIndexEmbeddedLocationLatitude), cursor.getFloat(_columnIndexEmbeddedLocationLongitude));
                    }

                    // The lists are looked up by the id read again from this row, which is the
                    // same key the first pass stored. Rows with equal ids therefore receive the
                    // same list objects.
                    ArrayList _tmpStrikes = (ArrayList) _collectionStrikes.get(cursor.getString(_columnIndexId));
                    ArrayList _tmpGasChanges = (ArrayList) _collectionGasChanges.get(cursor.getString(_columnIndexId));
                    ArrayList _tmpLureChanges = (ArrayList) _collectionLureChanges.get(cursor.getString(_columnIndexId));

                    // In the TrapWithEvents constructor the relation lists sit between
                    // embeddedLocation and pendingUpload, in the order strikes, gas changes, lure
                    // changes.
                    _result.add(new TrapWithEvents(trapId, groupId, name, serialNumber, firmwareVersion, batteryInternalResistance, mountType, lastSynced, createdAt, canEdit, sharedBy, embeddedLocation, _tmpStrikes, _tmpGasChanges, _tmpLureChanges, pendingUpload, badgeKind, activationKey));
                }
                // The transaction is marked successful only after every row is built. Any
                // exception above leaves it unmarked, and endTransaction then ends it without
                // committing.
                roomDatabase.setTransactionSuccessful();
                // OK is set only on this success path. On failure the span finishes with whatever
                // status it already had.
                if (sentrySpan != null) {
                    sentrySpan.setStatus(SpanStatus.OK);
                }
            } finally {
                cursor.close();
            }
        } finally {
            // endTransaction runs before the span finishes, so the span's duration includes ending
            // the transaction.
            roomDatabase.endTransaction();
            if (sentrySpan != null) {
                sentrySpan.finish();
            }
        }
        return _result;
    }

    /**
     * Backs kind 5 and carries out the same steps as queryTrapsWithMaps, statement for statement,
     * returning a TrapWithEvents list. Kinds 4 and 5 only keep giving the same result while both
     * methods are edited together.
     */
    private final Object queryTrapsWithMapsAlt() {
        ISpan parentSpan = Sentry.getSpan();
        ISpan sentrySpan = parentSpan != null ? parentSpan.startChild("db.sql.room", "nz.torneren.data.local.dao.TrapDao") : null;
        TrapDao trapDao = dao;
        RoomDatabase roomDatabase = trapDao.database;

        // As in kind 4, the transaction opens before the cursor and is closed only by the outer
        // finally.
        roomDatabase.beginTransaction();

        ArrayList<TrapWithEvents> _result;
        try {
            // The copy flag is true here too, because the cursor is walked twice.
            Cursor cursor = DBUtil.query(roomDatabase, query, true, null);
            try {
                int _columnIndexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int _columnIndexGroupId = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                int _columnIndexName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int _columnIndexSerial = CursorUtil.getColumnIndexOrThrow(cursor, "serial");
                int _columnIndexFirmwareVersion = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareVersion");
                int _columnIndexBatteryInternalResistance = CursorUtil.getColumnIndexOrThrow(cursor, "batteryInternalResistance");
                int _columnIndexMountType = CursorUtil.getColumnIndexOrThrow(cursor, "mountType");
                int _columnIndexLastSynced = CursorUtil.getColumnIndexOrThrow(cursor, "lastSynced");
                int _columnIndexCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                int _columnIndexCanEdit = CursorUtil.getColumnIndexOrThrow(cursor, "canEdit");
                int _columnIndexSharedBy = CursorUtil.getColumnIndexOrThrow(cursor, "sharedBy");
                int _columnIndexPendingUpload = CursorUtil.getColumnIndexOrThrow(cursor, "pendingUpload");
                int _columnIndexArtTrapType = CursorUtil.getColumnIndexOrThrow(cursor, "trap_type");
                int _columnIndexActivationKey = CursorUtil.getColumnIndexOrThrow(cursor, "activationKey");

                int _columnIndexEmbeddedLocationTrapLocationId = CursorUtil.getColumnIndexOrThrow(cursor, "location_id");
                int _columnIndexEmbeddedLocationLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_latitude");
                int _columnIndexEmbeddedLocationLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_longitude");

                // Each map is keyed by trap id. A result of three rows with ids a, b, a leaves two
                // keys, a and b, in each map.
                ArrayMap _collectionStrikes = new ArrayMap(0);
                ArrayMap _collectionGasChanges = new ArrayMap(0);
                ArrayMap _collectionLureChanges = new ArrayMap(0);

                // First pass: one empty list per trap id, so the relations load for all rows at once
                while (cursor.moveToNext()) {
                    // The same id column is read three times, once per map, keeping the key sets
                    // equal.
                    String _tmpKey = cursor.getString(_columnIndexId);
                    if (!_collectionStrikes.containsKey(_tmpKey)) {
                        _collectionStrikes.put(_tmpKey, new ArrayList<>());
                    }

                    String _tmpKey_gasChanges = cursor.getString(_columnIndexId);
                    if (!_collectionGasChanges.containsKey(_tmpKey_gasChanges)) {
                        _collectionGasChanges.put(_tmpKey_gasChanges, new ArrayList<>());
                    }

                    String _tmpKey_lureChanges = cursor.getString(_columnIndexId);
                    if (!_collectionLureChanges.containsKey(_tmpKey_lureChanges)) {
                        _collectionLureChanges.put(_tmpKey_lureChanges, new ArrayList<>());
                    }
                }

                // Without this reset, the build loop would find the cursor already past the last
                // row and return an empty list even for a non-empty result.
                cursor.moveToPosition(-1);

                // The loaders run after the id pass and before the build pass. Swapping these
                // steps would hand them empty maps, or build objects before their lists hold
                // anything.
                trapDao.loadStrikes(_collectionStrikes);
                trapDao.loadGasChanges(_collectionGasChanges);
                trapDao.loadLureChanges(_collectionLureChanges);

                // The count matches the rows just gathered, so the list holds one entry per row.
                _result = new ArrayList<>(cursor.getCount());

                // Builds one TrapWithEvents per row in cursor order. Rows that share an id each
                // give their own object, and those objects share the same lists.
                while (cursor.moveToNext()) {
                    String trapId = cursor.getString(_columnIndexId);
                    String groupId = cursor.isNull(_columnIndexGroupId) ? null : cursor.getString(_columnIndexGroupId);
                    String name = cursor.getString(_columnIndexName);
                    long serialNumber = cursor.getLong(_columnIndexSerial);
                    String firmwareVersion = cursor.isNull(_columnIndexFirmwareVersion) ? null : cursor.getString(_columnIndexFirmwareVersion);
                    Integer batteryInternalResistance = cursor.isNull(_columnIndexBatteryInternalResistance) ? null : Integer.valueOf(cursor.getInt(_columnIndexBatteryInternalResistance));
                    MountType mountType = cursor.isNull(_columnIndexMountType) ? null : TrapDao.decodeKind(trapDao, cursor.getString(_columnIndexMountType));
                    Long lastSyncedValue = cursor.isNull(_columnIndexLastSynced) ? null : Long.valueOf(cursor.getLong(_columnIndexLastSynced));
                    Instant lastSynced = HintsCompat.fromEpochSeconds(lastSyncedValue);
                    Instant createdAt = HintsCompat.fromEpochSeconds(cursor.isNull(_columnIndexCreatedAt) ? null : Long.valueOf(cursor.getLong(_columnIndexCreatedAt)));
                    // Throwing here skips setTransactionSuccessful, so the outer finally ends the
                    // transaction without committing.
                    if (createdAt == null) {
                        throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                    }
                    boolean canEdit = cursor.getInt(_columnIndexCanEdit) != 0;
                    String sharedBy = cursor.isNull(_columnIndexSharedBy) ? null : cursor.getString(_columnIndexSharedBy);
                    boolean pendingUpload = cursor.getInt(_columnIndexPendingUpload) != 0;
                    BadgeKind badgeKind = TrapDao.decodeVariant(trapDao, cursor.getString(_columnIndexArtTrapType));
                    String activationKey = cursor.isNull(_columnIndexActivationKey) ? null : cursor.getString(_columnIndexActivationKey);
                    LocalTrapLocation embeddedLocation;
                    if (cursor.isNull(_columnIndexEmbeddedLocationTrapLocationId) && cursor.isNull(_columnIndexEmbeddedLocationLatitude) && cursor.isNull(_columnIndexEmbeddedLocationLongitude)) {
                        embeddedLocation = null;
                    } else {
                        embeddedLocation = new LocalTrapLocation(cursor.getString(_columnIndexEmbeddedLocationTrapLocationId), cursor.getFloat(_columnIndexEmbeddedLocationLatitude), cursor.getFloat(_columnIndexEmbeddedLocationLongitude));
                    }

                    // Each lookup uses the id key placed by the first pass, so rows with equal ids
                    // get the same list instances.
                    ArrayList _tmpStrikes = (ArrayList) _collectionStrikes.get(cursor.getString(_columnIndexId));
                    ArrayList _tmpGasChanges = (ArrayList) _collectionGasChanges.get(cursor.getString(_columnIndexId));
                    ArrayList _tmpLureChanges = (ArrayList) _collectionLureChanges.get(cursor.getString(_columnIndexId));

                    _result.add(new TrapWithEvents(trapId, groupId, name, serialNumber, firmwareVersion, batteryInternalResistance, mountType, lastSynced, createdAt, canEdit, sharedBy, embeddedLocation, _tmpStrikes, _tmpGasChanges, _tmpLureChanges, pendingUpload, badgeKind, activationKey));
                }
                // This is reached only after every row is built, which makes the commit
                // all-or-nothing for the read.
                roomDatabase.setTransactionSuccessful();
                if (sentrySpan != null) {
                    sentrySpan.setStatus(SpanStatus.OK);
                }
            } finally {
                cursor.close();
            }
        } finally {
            // The transaction ends first, then the span is finished, matching the order in
            // queryTrapsWithMaps.
            roomDatabase.endTransaction();
            if (sentrySpan != null) {
                sentrySpan.finish();
            }
        }
        // The list is returned only after the transaction has ended. On any exception the finally
        // blocks run and the exception propagates instead.
        return _result;
    }

    /**
     * Dispatches on kind: 0 and unmatched values read a single LocalTrap, 1 a single
     * TrapWithEvents, 2 and 3 a LocalTrap list, and 4 and 5 a TrapWithEvents list. Only the single
     * LocalTrap branches release query at their end. Those kinds can be called once, while the
     * others leave the query usable for repeated calls until finalize.
     */
    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                // Opens a child span only when a parent span is active, as in queryTraps.
                ISpan parentSpan = Sentry.getSpan();
                ISpan sentrySpan = parentSpan != null ? parentSpan.startChild("db.sql.room", "nz.torneren.data.local.dao.TrapDao") : null;
                TrapDao trapDao = dao;
                RoomDatabase roomDatabase = trapDao.database;
                // This read needs no transaction and no in-memory copy, because only one row is
                // used.
                Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
                LocalTrap trap;
                try {
                    int _columnIndexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _columnIndexGroupId = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                    int _columnIndexName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int _columnIndexSerial = CursorUtil.getColumnIndexOrThrow(cursor, "serial");
                    int _columnIndexFirmwareVersion = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareVersion");
                    int _columnIndexBatteryInternalResistance = CursorUtil.getColumnIndexOrThrow(cursor, "batteryInternalResistance");
                    int _columnIndexMountType = CursorUtil.getColumnIndexOrThrow(cursor, "mountType");
                    int _columnIndexLastSynced = CursorUtil.getColumnIndexOrThrow(cursor, "lastSynced");
                    int _columnIndexCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int _columnIndexCanEdit = CursorUtil.getColumnIndexOrThrow(cursor, "canEdit");
                    int _columnIndexSharedBy = CursorUtil.getColumnIndexOrThrow(cursor, "sharedBy");
                    int _columnIndexPendingUpload = CursorUtil.getColumnIndexOrThrow(cursor, "pendingUpload");
                    int _columnIndexArtTrapType = CursorUtil.getColumnIndexOrThrow(cursor, "trap_type");
                    int _columnIndexActivationKey = CursorUtil.getColumnIndexOrThrow(cursor, "activationKey");
                    int _columnIndexEmbeddedLocationTrapLocationId = CursorUtil.getColumnIndexOrThrow(cursor, "location_id");
                    int _columnIndexEmbeddedLocationLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_latitude");
                    int _columnIndexEmbeddedLocationLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_longitude");
                    // moveToFirst returns false on an empty result, which makes the result null.
                    // Rows after the first are never read, so a query matching three traps still
                    // returns only the first.
                    if (cursor.moveToFirst()) {
                        String id = cursor.getString(_columnIndexId);
                        String groupId = cursor.isNull(_columnIndexGroupId) ? null : cursor.getString(_columnIndexGroupId);
                        String name = cursor.getString(_columnIndexName);
                        long serialNumber = cursor.getLong(_columnIndexSerial);
                        String firmwareVersion = cursor.isNull(_columnIndexFirmwareVersion) ? null : cursor.getString(_columnIndexFirmwareVersion);
                        Integer batteryInternalResistance = cursor.isNull(_columnIndexBatteryInternalResistance) ? null : Integer.valueOf(cursor.getInt(_columnIndexBatteryInternalResistance));
                        MountType mountType = cursor.isNull(_columnIndexMountType) ? null : TrapDao.decodeKind(trapDao, cursor.getString(_columnIndexMountType));
                        Long lastSyncedValue = cursor.isNull(_columnIndexLastSynced) ? null : Long.valueOf(cursor.getLong(_columnIndexLastSynced));
                        Instant lastSynced = HintsCompat.fromEpochSeconds(lastSyncedValue);
                        Instant createdAt = HintsCompat.fromEpochSeconds(cursor.isNull(_columnIndexCreatedAt) ? null : Long.valueOf(cursor.getLong(_columnIndexCreatedAt)));
                        // A null createdAt aborts the read with IllegalStateException. The finally
                        // still closes the cursor, finishes the span and releases the query.
                        if (createdAt == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                        }
                        boolean canEdit = cursor.getInt(_columnIndexCanEdit) != 0;
                        String sharedBy = cursor.isNull(_columnIndexSharedBy) ? null : cursor.getString(_columnIndexSharedBy);
                        boolean pendingUpload = cursor.getInt(_columnIndexPendingUpload) != 0;
                        BadgeKind badgeKind = TrapDao.decodeVariant(trapDao, cursor.getString(_columnIndexArtTrapType));
                        String activationKey = cursor.isNull(_columnIndexActivationKey) ? null : cursor.getString(_columnIndexActivationKey);
                        LocalTrapLocation embeddedLocation;
                        if (cursor.isNull(_columnIndexEmbeddedLocationTrapLocationId) && cursor.isNull(_columnIndexEmbeddedLocationLatitude) && cursor.isNull(_columnIndexEmbeddedLocationLongitude)) {
                            embeddedLocation = null;
                        } else {
                            embeddedLocation = new LocalTrapLocation(cursor.getString(_columnIndexEmbeddedLocationTrapLocationId), cursor.getFloat(_columnIndexEmbeddedLocationLatitude), cursor.getFloat(_columnIndexEmbeddedLocationLongitude));
                        }
                        // Built from the first row only, with the same argument order as in
                        // queryTraps.
                        trap = new LocalTrap(id, groupId, name, serialNumber, firmwareVersion, batteryInternalResistance, mountType, lastSynced, createdAt, canEdit, sharedBy, embeddedLocation, pendingUpload, badgeKind, activationKey);
                    } else {
                        trap = null;
                    }
                } finally {
                    cursor.close();
                    if (sentrySpan != null) {
                        sentrySpan.finish();
                    }
                    // release hands the RoomSQLiteQuery back to Room's shared pool, so this
                    // callable must not run again afterward. finalize leaves kind 0 alone, so the
                    // query is not released a second time.
                    query.release();
                }
                // May be null when the query matched no row.
                return trap;
            }
            case 1: {
                // Kind 1 follows the transactional path of queryTrapsWithMaps but returns one
                // object.
                ISpan parentSpan = Sentry.getSpan();
                ISpan sentrySpan = parentSpan != null ? parentSpan.startChild("db.sql.room", "nz.torneren.data.local.dao.TrapDao") : null;
                TrapDao trapDao = dao;
                RoomDatabase roomDatabase = trapDao.database;

                // The transaction spans the trap query and the three loader calls, as in kind 4.
                roomDatabase.beginTransaction();

                TrapWithEvents trapWithEvents;
                try {
                    // The copy flag is true because the cursor is walked once to gather ids and
                    // again to build the result.
                    Cursor cursor = DBUtil.query(roomDatabase, query, true, null);
                    try {
                        int _columnIndexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int _columnIndexGroupId = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                        int _columnIndexName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int _columnIndexSerial = CursorUtil.getColumnIndexOrThrow(cursor, "serial");
                        int _columnIndexFirmwareVersion = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareVersion");
                        int _columnIndexBatteryInternalResistance = CursorUtil.getColumnIndexOrThrow(cursor, "batteryInternalResistance");
                        int _columnIndexMountType = CursorUtil.getColumnIndexOrThrow(cursor, "mountType");
                        int _columnIndexLastSynced = CursorUtil.getColumnIndexOrThrow(cursor, "lastSynced");
                        int _columnIndexCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        int _columnIndexCanEdit = CursorUtil.getColumnIndexOrThrow(cursor, "canEdit");
                        int _columnIndexSharedBy = CursorUtil.getColumnIndexOrThrow(cursor, "sharedBy");
                        int _columnIndexPendingUpload = CursorUtil.getColumnIndexOrThrow(cursor, "pendingUpload");
                        int _columnIndexArtTrapType = CursorUtil.getColumnIndexOrThrow(cursor, "trap_type");
                        int _columnIndexActivationKey = CursorUtil.getColumnIndexOrThrow(cursor, "activationKey");
                        int _columnIndexEmbeddedLocationTrapLocationId = CursorUtil.getColumnIndexOrThrow(cursor, "location_id");
                        int _columnIndexEmbeddedLocationLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_latitude");
                        int _columnIndexEmbeddedLocationLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_longitude");
                        // These maps are filled for every row, even though only the first row
                        // becomes the result, so relations are loaded for every matched id.
                        ArrayMap strikesMap = new ArrayMap(0);
                        ArrayMap gasChangesMap = new ArrayMap(0);
                        ArrayMap lureChangesMap = new ArrayMap(0);

                        // First pass: one empty list per trap id, so the relations load for all rows at once
                        while (cursor.moveToNext()) {
                            // Adds a list for this id only if none exists yet, which keeps one
                            // list per trap id.
                            String trapId = cursor.getString(_columnIndexId);
                            if (!strikesMap.containsKey(trapId)) {
                                strikesMap.put(trapId, new ArrayList<>());
                            }

                            String trapIdForGas = cursor.getString(_columnIndexId);
                            if (!gasChangesMap.containsKey(trapIdForGas)) {
                                gasChangesMap.put(trapIdForGas, new ArrayList<>());
                            }

                            String trapIdForLure = cursor.getString(_columnIndexId);
                            if (!lureChangesMap.containsKey(trapIdForLure)) {
                                lureChangesMap.put(trapIdForLure, new ArrayList<>());
                            }
                        }

                        // The reset keeps the loop's cursor position consistent. moveToFirst below
                        // repositions the cursor anyway.
                        cursor.moveToPosition(-1);
                        // The loaders are called even when the maps are empty. The result then
                        // comes out null, and the transaction is still marked successful.
                        trapDao.loadStrikes(strikesMap);
                        trapDao.loadGasChanges(gasChangesMap);
                        trapDao.loadLureChanges(lureChangesMap);

                        // Only the first row is turned into a TrapWithEvents. An empty result
                        // returns null.
                        if (cursor.moveToFirst()) {
                            String trapId = cursor.getString(_columnIndexId);
                            String groupId = cursor.isNull(_columnIndexGroupId) ? null : cursor.getString(_columnIndexGroupId);
                            String name = cursor.getString(_columnIndexName);
                            long serialNumber = cursor.getLong(_columnIndexSerial);
                            String firmwareVersion = cursor.isNull(_columnIndexFirmwareVersion) ? null : cursor.getString(_columnIndexFirmwareVersion);
                            Integer batteryInternalResistance = cursor.isNull(_columnIndexBatteryInternalResistance) ? null : Integer.valueOf(cursor.getInt(_columnIndexBatteryInternalResistance));
                            MountType mountType = cursor.isNull(_columnIndexMountType) ? null : TrapDao.decodeKind(trapDao, cursor.getString(_columnIndexMountType));
                            Long lastSyncedValue = cursor.isNull(_columnIndexLastSynced) ? null : Long.valueOf(cursor.getLong(_columnIndexLastSynced));
                            Instant lastSynced = HintsCompat.fromEpochSeconds(lastSyncedValue);
                            Instant createdAt = HintsCompat.fromEpochSeconds(cursor.isNull(_columnIndexCreatedAt) ? null : Long.valueOf(cursor.getLong(_columnIndexCreatedAt)));
                            // Throwing here leaves the transaction unmarked, so it ends without
                            // committing, and no object is returned.
                            if (createdAt == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                            }
                            boolean canEdit = cursor.getInt(_columnIndexCanEdit) != 0;
                            String sharedBy = cursor.isNull(_columnIndexSharedBy) ? null : cursor.getString(_columnIndexSharedBy);
                            boolean pendingUpload = cursor.getInt(_columnIndexPendingUpload) != 0;
                            BadgeKind badgeKind = TrapDao.decodeVariant(trapDao, cursor.getString(_columnIndexArtTrapType));
                            String activationKey = cursor.isNull(_columnIndexActivationKey) ? null : cursor.getString(_columnIndexActivationKey);
                            LocalTrapLocation embeddedLocation;
                            if (cursor.isNull(_columnIndexEmbeddedLocationTrapLocationId) && cursor.isNull(_columnIndexEmbeddedLocationLatitude) && cursor.isNull(_columnIndexEmbeddedLocationLongitude)) {
                                embeddedLocation = null;
                            } else {
                                embeddedLocation = new LocalTrapLocation(cursor.getString(_columnIndexEmbeddedLocationTrapLocationId), cursor.getFloat(_columnIndexEmbeddedLocationLatitude), cursor.getFloat(_columnIndexEmbeddedLocationLongitude));
                            }
                            // Lists are looked up by the first row's id, the key stored during the
                            // gathering pass.
                            ArrayList strikes = (ArrayList) strikesMap.get(cursor.getString(_columnIndexId));
                            ArrayList gasChanges = (ArrayList) gasChangesMap.get(cursor.getString(_columnIndexId));
                            ArrayList lureChanges = (ArrayList) lureChangesMap.get(cursor.getString(_columnIndexId));
                            trapWithEvents = new TrapWithEvents(trapId, groupId, name, serialNumber, firmwareVersion, batteryInternalResistance, mountType, lastSynced, createdAt, canEdit, sharedBy, embeddedLocation, strikes, gasChanges, lureChanges, pendingUpload, badgeKind, activationKey);
                        } else {
                            trapWithEvents = null;
                        }
                        // The transaction is marked successful whether or not a row was found.
                        roomDatabase.setTransactionSuccessful();
                        if (sentrySpan != null) {
                            sentrySpan.setStatus(SpanStatus.OK);
                        }
                    } finally {
                        cursor.close();
                    }
                } finally {
                    // The transaction ends before the span finishes. query is left for finalize to
                    // release.
                    roomDatabase.endTransaction();
                    if (sentrySpan != null) {
                        sentrySpan.finish();
                    }
                }
                // May be null when no row matched.
                return trapWithEvents;
            }
            // Kind 2 produces the same LocalTrap list as queryTraps, written inline. The query is
            // not released here but left to finalize.
            case 2: {
                ISpan parentSpan = Sentry.getSpan();
                ISpan sentrySpan = parentSpan != null ? parentSpan.startChild("db.sql.room", "nz.torneren.data.local.dao.TrapDao") : null;
                TrapDao trapDao = dao;
                RoomDatabase roomDatabase = trapDao.database;
                // A single forward pass, so no copy flag and no transaction.
                Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
                ArrayList<LocalTrap> _result;
                try {
                    int _columnIndexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _columnIndexGroupId = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                    int _columnIndexName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int _columnIndexSerial = CursorUtil.getColumnIndexOrThrow(cursor, "serial");
                    int _columnIndexFirmwareVersion = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareVersion");
                    int _columnIndexBatteryInternalResistance = CursorUtil.getColumnIndexOrThrow(cursor, "batteryInternalResistance");
                    int _columnIndexMountType = CursorUtil.getColumnIndexOrThrow(cursor, "mountType");
                    int _columnIndexLastSynced = CursorUtil.getColumnIndexOrThrow(cursor, "lastSynced");
                    int _columnIndexCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int _columnIndexCanEdit = CursorUtil.getColumnIndexOrThrow(cursor, "canEdit");
                    int _columnIndexSharedBy = CursorUtil.getColumnIndexOrThrow(cursor, "sharedBy");
                    int _columnIndexPendingUpload = CursorUtil.getColumnIndexOrThrow(cursor, "pendingUpload");
                    int _columnIndexArtTrapType = CursorUtil.getColumnIndexOrThrow(cursor, "trap_type");
                    int _columnIndexActivationKey = CursorUtil.getColumnIndexOrThrow(cursor, "activationKey");
                    int _columnIndexEmbeddedLocationTrapLocationId = CursorUtil.getColumnIndexOrThrow(cursor, "location_id");
                    int _columnIndexEmbeddedLocationLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_latitude");
                    int _columnIndexEmbeddedLocationLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_longitude");
                    // The capacity comes from the row count. An empty result yields an empty list.
                    _result = new ArrayList<>(cursor.getCount());
                    // Each row maps independently, and rows keep cursor order.
                    while (cursor.moveToNext()) {
                        String trapId = cursor.getString(_columnIndexId);
                        String groupId = cursor.isNull(_columnIndexGroupId) ? null : cursor.getString(_columnIndexGroupId);
                        String name = cursor.getString(_columnIndexName);
                        long serialNumber = cursor.getLong(_columnIndexSerial);
                        String firmwareVersion = cursor.isNull(_columnIndexFirmwareVersion) ? null : cursor.getString(_columnIndexFirmwareVersion);
                        Integer batteryInternalResistance = cursor.isNull(_columnIndexBatteryInternalResistance) ? null : Integer.valueOf(cursor.getInt(_columnIndexBatteryInternalResistance));
                        MountType mountType = cursor.isNull(_columnIndexMountType) ? null : TrapDao.decodeKind(trapDao, cursor.getString(_columnIndexMountType));
                        Long lastSyncedValue = cursor.isNull(_columnIndexLastSynced) ? null : Long.valueOf(cursor.getLong(_columnIndexLastSynced));
                        Instant lastSynced = HintsCompat.fromEpochSeconds(lastSyncedValue);
                        Instant createdAt = HintsCompat.fromEpochSeconds(cursor.isNull(_columnIndexCreatedAt) ? null : Long.valueOf(cursor.getLong(_columnIndexCreatedAt)));
                        // Any row with a null createdAt aborts the whole list.
                        if (createdAt == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                        }
                        boolean canEdit = cursor.getInt(_columnIndexCanEdit) != 0;
                        String sharedBy = cursor.isNull(_columnIndexSharedBy) ? null : cursor.getString(_columnIndexSharedBy);
                        boolean pendingUpload = cursor.getInt(_columnIndexPendingUpload) != 0;
                        BadgeKind badgeKind = TrapDao.decodeVariant(trapDao, cursor.getString(_columnIndexArtTrapType));
                        String activationKey = cursor.isNull(_columnIndexActivationKey) ? null : cursor.getString(_columnIndexActivationKey);
                        LocalTrapLocation embeddedLocation;
                        if (cursor.isNull(_columnIndexEmbeddedLocationTrapLocationId) && cursor.isNull(_columnIndexEmbeddedLocationLatitude) && cursor.isNull(_columnIndexEmbeddedLocationLongitude)) {
                            embeddedLocation = null;
                        } else {
                            embeddedLocation = new LocalTrapLocation(cursor.getString(_columnIndexEmbeddedLocationTrapLocationId), cursor.getFloat(_columnIndexEmbeddedLocationLatitude), cursor.getFloat(_columnIndexEmbeddedLocationLongitude));
                        }
                        // One LocalTrap per row, with arguments in constructor order.
                        _result.add(new LocalTrap(trapId, groupId, name, serialNumber, firmwareVersion, batteryInternalResistance, mountType, lastSynced, createdAt, canEdit, sharedBy, embeddedLocation, pendingUpload, badgeKind, activationKey));
                    }
                } finally {
                    // Closes the cursor and finishes the span on every path, without setting a
                    // status.
                    cursor.close();
                    if (sentrySpan != null) {
                        sentrySpan.finish();
                    }
                }
                return _result;
            }
            // Kinds 3 to 5 delegate to the private methods above, which keep their own span,
            // transaction and release behavior.
            case 3:
                return queryTraps();
            // Transactional list with relation lists.
            case 4:
                return queryTrapsWithMaps();
            // Same result as kind 4, through queryTrapsWithMapsAlt.
            case 5:
                return queryTrapsWithMapsAlt();
            // Every kind not matched above, including negatives and values above 5, runs the same
            // single-row LocalTrap read as case 0 and releases query at the end.
            default: {
                ISpan parentSpan = Sentry.getSpan();
                ISpan sentrySpan = parentSpan != null ? parentSpan.startChild("db.sql.room", "nz.torneren.data.local.dao.TrapDao") : null;
                TrapDao trapDao = dao;
                RoomDatabase roomDatabase = trapDao.database;
                // The copy flag is false because only the first row is read.
                Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
                LocalTrap trap;
                try {
                    int _columnIndexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _columnIndexGroupId = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                    int _columnIndexName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int _columnIndexSerial = CursorUtil.getColumnIndexOrThrow(cursor, "serial");
                    int _columnIndexFirmwareVersion = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareVersion");
                    int _columnIndexBatteryInternalResistance = CursorUtil.getColumnIndexOrThrow(cursor, "batteryInternalResistance");
                    int _columnIndexMountType = CursorUtil.getColumnIndexOrThrow(cursor, "mountType");
                    int _columnIndexLastSynced = CursorUtil.getColumnIndexOrThrow(cursor, "lastSynced");
                    int _columnIndexCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int _columnIndexCanEdit = CursorUtil.getColumnIndexOrThrow(cursor, "canEdit");
                    int _columnIndexSharedBy = CursorUtil.getColumnIndexOrThrow(cursor, "sharedBy");
                    int _columnIndexPendingUpload = CursorUtil.getColumnIndexOrThrow(cursor, "pendingUpload");
                    int _columnIndexArtTrapType = CursorUtil.getColumnIndexOrThrow(cursor, "trap_type");
                    int _columnIndexActivationKey = CursorUtil.getColumnIndexOrThrow(cursor, "activationKey");
                    int _columnIndexEmbeddedLocationTrapLocationId = CursorUtil.getColumnIndexOrThrow(cursor, "location_id");
                    int _columnIndexEmbeddedLocationLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_latitude");
                    int _columnIndexEmbeddedLocationLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_longitude");
                    // An empty result leaves trap null, and rows after the first are ignored.
                    if (cursor.moveToFirst()) {
                        String id = cursor.getString(_columnIndexId);
                        String groupId = cursor.isNull(_columnIndexGroupId) ? null : cursor.getString(_columnIndexGroupId);
                        String name = cursor.getString(_columnIndexName);
                        long serialNumber = cursor.getLong(_columnIndexSerial);
                        String firmwareVersion = cursor.isNull(_columnIndexFirmwareVersion) ? null : cursor.getString(_columnIndexFirmwareVersion);
                        Integer batteryInternalResistance = cursor.isNull(_columnIndexBatteryInternalResistance) ? null : Integer.valueOf(cursor.getInt(_columnIndexBatteryInternalResistance));
                        MountType mountType = cursor.isNull(_columnIndexMountType) ? null : TrapDao.decodeKind(trapDao, cursor.getString(_columnIndexMountType));
                        Long lastSyncedValue = cursor.isNull(_columnIndexLastSynced) ? null : Long.valueOf(cursor.getLong(_columnIndexLastSynced));
                        Instant lastSynced = HintsCompat.fromEpochSeconds(lastSyncedValue);
                        Instant createdAt = HintsCompat.fromEpochSeconds(cursor.isNull(_columnIndexCreatedAt) ? null : Long.valueOf(cursor.getLong(_columnIndexCreatedAt)));
                        // A null createdAt throws. The finally still releases the query.
                        if (createdAt == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                        }
                        boolean canEdit = cursor.getInt(_columnIndexCanEdit) != 0;
                        String sharedBy = cursor.isNull(_columnIndexSharedBy) ? null : cursor.getString(_columnIndexSharedBy);
                        boolean pendingUpload = cursor.getInt(_columnIndexPendingUpload) != 0;
                        BadgeKind badgeKind = TrapDao.decodeVariant(trapDao, cursor.getString(_columnIndexArtTrapType));
                        String activationKey = cursor.isNull(_columnIndexActivationKey) ? null : cursor.getString(_columnIndexActivationKey);
                        LocalTrapLocation embeddedLocation;
                        if (cursor.isNull(_columnIndexEmbeddedLocationTrapLocationId) && cursor.isNull(_columnIndexEmbeddedLocationLatitude) && cursor.isNull(_columnIndexEmbeddedLocationLongitude)) {
                            embeddedLocation = null;
                        } else {
                            embeddedLocation = new LocalTrapLocation(cursor.getString(_columnIndexEmbeddedLocationTrapLocationId), cursor.getFloat(_columnIndexEmbeddedLocationLatitude), cursor.getFloat(_columnIndexEmbeddedLocationLongitude));
                        }
                        // Built from the first row with the same argument order as case 0.
                        trap = new LocalTrap(id, groupId, name, serialNumber, firmwareVersion, batteryInternalResistance, mountType, lastSynced, createdAt, canEdit, sharedBy, embeddedLocation, pendingUpload, badgeKind, activationKey);
                    } else {
                        trap = null;
                    }
                } finally {
                    cursor.close();
                    if (sentrySpan != null) {
                        sentrySpan.finish();
                    }
                    // Release happens last, after the cursor is closed and the span finished. This
                    // callable must not be called again afterward.
                    query.release();
                }
                // May be null when no row matched.
                return trap;
            }
        }
    }

    /**
     * Releases query when the object is collected, but only for kinds 1 to 5, whose call() leaves
     * it unreleased. Kind 0 and unmatched kinds release it in call() instead, so they go to
     * Object.finalize here. When this runs is up to the garbage collector, and the query stays
     * held until then.
     */
    @Override
    public void finalize() throws Throwable {
        switch (kind) {
            case 1:
                // Kind 1 returns a single TrapWithEvents from call() and keeps the query until
                // now.
                query.release();
                return;
            case 2:
                // Kind 2's inline list read does not release the query, so it is released here.
                query.release();
                return;
            case 3:
                // Kind 3 runs queryTraps, which does not release the query either.
                query.release();
                return;
            case 4:
                // Kind 4's transactional read leaves the query to this point.
                query.release();
                return;
            case 5:
                // Kind 5 matches kind 4 in this respect as well.
                query.release();
                return;
            // Kind 0, negatives and values above 5 arrive here. Their query was released by
            // call(), and Object.finalize does nothing further.
            default:
                super.finalize();
                return;
        }
    }
}
