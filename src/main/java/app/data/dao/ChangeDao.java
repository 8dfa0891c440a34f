/*
 * Room data access for locally recorded changes that wait for upload: gas, lure, trap, trap
 * location and strike changes. The populate methods fill a caller's ArrayMap, keyed by parent id,
 * with one ArrayList of child rows per key. They turn stored longs into Instant through
 * HintsCompat and stored text into enums through the stringToEnum helpers. The coroutine methods
 * wrap a query or a write in a call object and pass it to CoroutinesRoom.execute. The database,
 * adapters and shared statements are created once in the constructor and shared by later calls.
 */
package app.data.dao;

import app.internal.Appender;
import java.util.Set;
import androidx.room.util.RelationUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.collection.ArrayMap;
import androidx.room.util.StringUtil;
import app.local.HintsCompat;
import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.local.LocalTrap;
import java.util.List;

import app.local.LocalGasChange;
import app.local.LocalLureChange;
import app.local.LocalStrike;
import app.local.LocalStrikeChange;
import app.local.LocalTrapLocationChange;
import app.local.PendingTrap;
import app.local.PendingUpload;


import model.BadgeKind;
import model.CatchType;
import model.MountType;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;
import model.Strike;

public final class ChangeDao {

    /**
     * Converter held for the populate methods, which copy it into a local and touch it before
     * their static HintsCompat.fromEpochSeconds calls.
     */
    public final HintsCompat sentryHints;

    /**
     * The database that every query, adapter, statement and CoroutinesRoom.execute call in this
     * class runs against.
     */
    public final RoomDatabase database;

    /**
     * Insertion adapters built with kinds 0, 1 and 2, each given this DAO and the database at
     * construction.
     */
    public final ChangeInsertionAdapter gasChangeAdapter;

    public final ChangeInsertionAdapter lureChangeAdapter;

    public final ChangeInsertionAdapter trapChangeAdapter;

    /**
     * Shared statements for kinds 0 to 8, built once against the database; as DaoProvider.run
     * shows, a statement of this class is acquired, bound, run and released on each use.
     */
    public final ChangesSqlStatement statementKind3;

    public final ChangesSqlStatement statementKind4;

    public final ChangesSqlStatement statementKind5;

    public final ChangesSqlStatement statementKind6;

    public final ChangesSqlStatement statementKind7;

    public final ChangesSqlStatement statementKind8;

    public final ChangesSqlStatement statementKind0;

    public final ChangesSqlStatement statementKind1;

    public final ChangesSqlStatement statementKind2;

    /**
     * Builds every adapter and statement eagerly, so constructing the DAO creates three adapters
     * and nine statement objects even if only one method is later used.
     */
    public ChangeDao(RoomDatabase database) {
        this.sentryHints = new HintsCompat();
        this.database = database;
        this.gasChangeAdapter = new ChangeInsertionAdapter(this, database, 0);
        this.lureChangeAdapter = new ChangeInsertionAdapter(this, database, 1);
        this.trapChangeAdapter = new ChangeInsertionAdapter(this, database, 2);
        this.statementKind3 = new ChangesSqlStatement(database, 3);
        this.statementKind4 = new ChangesSqlStatement(database, 4);
        this.statementKind5 = new ChangesSqlStatement(database, 5);
        this.statementKind6 = new ChangesSqlStatement(database, 6);
        this.statementKind7 = new ChangesSqlStatement(database, 7);
        this.statementKind8 = new ChangesSqlStatement(database, 8);
        this.statementKind0 = new ChangesSqlStatement(database, 0);
        this.statementKind1 = new ChangesSqlStatement(database, 1);
        this.statementKind2 = new ChangesSqlStatement(database, 2);
    }

    /**
     * Maps stored mountType text to its enum by exact, case-sensitive match: "tree" gives
     * MountType.tree, while "Tree" throws IllegalArgumentException. A null argument throws
     * NullPointerException from the string switch, so the callers check isNull first.
     */
    public static MountType __MountType_stringToEnum(String _value) {
        switch (_value) {
            case "box":
                return MountType.box;
            case "tree":
                return MountType.tree;
            case "stand":
                return MountType.stand;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Uses the same exact-match rule for the eight stored catch types: "notseen" maps to
     * CatchType.notseen, while "notSeen" throws IllegalArgumentException.
     */
    public static CatchType __CatchType_stringToEnum(String _value) {
        switch (_value) {
            case "scavenged":
                return CatchType.scavenged;
            case "testFire":
                return CatchType.testFire;
            case "hedgehog":
                return CatchType.hedgehog;
            case "rat":
                return CatchType.rat;
            case "mouse":
                return CatchType.mouse;
            case "other":
                return CatchType.other;
            case "stoat":
                return CatchType.stoat;
            case "notseen":
                return CatchType.notseen;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Accepts only "a24" and "c20"; any other text throws IllegalArgumentException, and null
     * throws NullPointerException from the string switch.
     */
    public static BadgeKind __BadgeKind_stringToEnum(ChangeDao dao, String _value) {
        switch (_value) {
            case "a24":
                return BadgeKind.a24;
            case "c20":
                return BadgeKind.c20;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Appends GasChange rows to the lists in the map. The caller puts each trapId in as a key with
     * an ArrayList value, and each row whose trapId is a key lands in that key's list. Keys must
     * be Strings because each one is bound with bindString.
     */
    public final void populateGasChanges(ArrayMap _map) {
        HintsCompat converters = this.sentryHints;
        Set keys = _map.keySet();
        Set keyMap = keys;
        // An empty map returns at once without querying, so there is nothing to fill.
        if (keyMap.isEmpty()) {
            return;
        }
        // Large key sets are loaded in chunks.
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, new TrapBlockAdapter(this, 4));
            return;
        }
        // The column order here fixes the indexes read below: 0 id, 1 trapId, 2 at, 3 createdAt, 4
        // pendingUpload.
        StringBuilder builder = Appender.startBuilder("SELECT `id`,`trapId`,`at`,`createdAt`,`pendingUpload` FROM `GasChange` WHERE `trapId` IN (");
        int keyCount = keyMap.size();
        // Writes one ? per key, separated by commas; three keys give a statement ending in IN
        // (?,?,?).
        StringUtil.appendPlaceholders(builder, keyCount);
        String sql = builder.append(")").toString();
        // The argument count passed to acquire must equal the number of placeholders written
        // above.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, keyCount);

        // SQLite bind indexes start at 1.
        int index = 1;

        // The n-th key from the key set binds to the n-th placeholder. Rows are matched back to
        // lists by value, so the order of the keys does not change which list a row reaches.
        for (Iterator iterator = keys.iterator(); iterator.hasNext(); ++index) {
            statement.bindString(index, (String) iterator.next());
        }

        // Queries without copying the cursor and without a cancellation signal.
        Cursor cursor = DBUtil.query(this.database, statement, false, null);

        try {
            // The key column is found by name; getColumnIndex returns -1 when the cursor has no
            // such column, and then no row is read.
            int keyIndex = CursorUtil.getColumnIndex(cursor, "trapId");
            if (keyIndex != -1) {
                while (cursor.moveToNext()) {
                    // A row whose trapId has no list in the map is skipped; two rows for one
                    // trapId are both appended, in cursor order.
                    ArrayList changes = (ArrayList) _map.get(cursor.getString(keyIndex));
                    if (changes != null) {
                        String id = cursor.getString(0);
                        String trapId = cursor.getString(1);
                        Long timestamp;
                        if (cursor.isNull(2)) {
                            timestamp = null;
                        } else {
                            timestamp = cursor.getLong(2);
                        }

                        // Calling getClass() on the field throws NullPointerException if the field
                        // is null, even though the conversions below are static calls.
                        converters.getClass();
                        Instant at = HintsCompat.fromEpochSeconds(timestamp);
                        // A non-null `at` is required: a null conversion throws
                        // IllegalStateException, which aborts the whole load while the lists
                        // filled so far keep their rows.
                        if (at == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                        }

                        // Reuses the timestamp variable for createdAt, which is checked the same
                        // way.
                        if (cursor.isNull(3)) {
                            timestamp = null;
                        } else {
                            timestamp = cursor.getLong(3);
                        }

                        Instant createdAt = HintsCompat.fromEpochSeconds(timestamp);
                        if (createdAt == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                        }

                        boolean pendingUpload;
                        // The stored flag reads as true for any nonzero value, such as 1 or 2, and
                        // as false only for 0.
                        if (cursor.getInt(4) != 0) {
                            pendingUpload = true;
                        } else {
                            pendingUpload = false;
                        }

                        changes.add(new LocalGasChange(id, trapId, at, createdAt, pendingUpload));
                    }
                }
            }
        } finally {
            // The cursor is closed both on success and when an exception is thrown while reading.
            cursor.close();
        }
    }

    /**
     * Follows the same flow as populateGasChanges over the LureChange table, with TrapBlockAdapter
     * kind 0 for key sets above 999; each row becomes a LocalLureChange in its key's list.
     */
    public final void populateLureChanges(ArrayMap _map) {
        HintsCompat converters = this.sentryHints;
        Set keys = _map.keySet();
        Set keyMap = keys;
        if (keyMap.isEmpty()) {
            return;
        }
        // Large key sets are loaded in chunks.
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, new TrapBlockAdapter(this, 0));
            return;
        }
        // Indexes read below: 0 id, 1 trapId, 2 at, 3 createdAt, 4 pendingUpload, matching the gas
        // query.
        StringBuilder builder = Appender.startBuilder("SELECT `id`,`trapId`,`at`,`createdAt`,`pendingUpload` FROM `LureChange` WHERE `trapId` IN (");
        int keyCount = keyMap.size();
        StringUtil.appendPlaceholders(builder, keyCount);
        String sql = builder.append(")").toString();
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, keyCount);

        int index = 1;

        for (Iterator iterator = keys.iterator(); iterator.hasNext(); ++index) {
            statement.bindString(index, (String) iterator.next());
        }

        Cursor cursor = DBUtil.query(this.database, statement, false, null);

        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "trapId");
            if (keyIndex != -1) {
                while (cursor.moveToNext()) {
                    ArrayList changes = (ArrayList) _map.get(cursor.getString(keyIndex));
                    if (changes != null) {
                        String id = cursor.getString(0);
                        String trapId = cursor.getString(1);
                        Long timestamp;
                        if (cursor.isNull(2)) {
                            timestamp = null;
                        } else {
                            timestamp = cursor.getLong(2);
                        }

                        converters.getClass();
                        Instant at = HintsCompat.fromEpochSeconds(timestamp);
                        if (at == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                        }

                        if (cursor.isNull(3)) {
                            timestamp = null;
                        } else {
                            timestamp = cursor.getLong(3);
                        }

                        Instant createdAt = HintsCompat.fromEpochSeconds(timestamp);
                        if (createdAt == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                        }

                        boolean pendingUpload;
                        if (cursor.getInt(4) != 0) {
                            pendingUpload = true;
                        } else {
                            pendingUpload = false;
                        }

                        // The query has no ORDER BY, so rows are added in whatever order SQLite
                        // returns them.
                        changes.add(new LocalLureChange(id, trapId, at, createdAt, pendingUpload));
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Loads PendingStrikeChange rows into lists keyed by strikeId rather than trapId, building a
     * PendingUpload for each; key sets above 999 go through TrapBlockAdapter kind 3.
     */
    public final void populatePendingStrikeChanges(ArrayMap _map) {
        HintsCompat converters = this.sentryHints;
        Set keys = _map.keySet();
        Set keyMap = keys;
        if (keyMap.isEmpty()) {
            return;
        }
        // Large key sets are loaded in chunks.
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, new TrapBlockAdapter(this, 3));
            return;
        }
        // Indexes: 0 id, 1 strikeId, 2 imageUrl, 3 type, 4 isTest, 5 createdAt, 6 uploadedAt.
        StringBuilder builder = Appender.startBuilder("SELECT `id`,`strikeId`,`imageUrl`,`type`,`isTest`,`createdAt`,`uploadedAt` FROM `PendingStrikeChange` WHERE `strikeId` IN (");
        int keyCount = keyMap.size();
        StringUtil.appendPlaceholders(builder, keyCount);
        String sql = builder.append(")").toString();
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, keyCount);

        int index = 1;

        for (Iterator iterator = keys.iterator(); iterator.hasNext(); ++index) {
            statement.bindString(index, (String) iterator.next());
        }

        Cursor cursor = DBUtil.query(this.database, statement, false, null);

        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "strikeId");
            if (keyIndex != -1) {
                while (cursor.moveToNext()) {
                    ArrayList changes = (ArrayList) _map.get(cursor.getString(keyIndex));
                    if (changes != null) {
                        PendingUpload change;
                        // The labelled block lets the success path break out with a built change.
                        // Reaching the end of the block means createdAt converted to null, and the
                        // throw below runs.
                        buildChange:
                        {
                            String id = cursor.getString(0);
                            String strikeId = cursor.getString(1);
                            String imageUrl;
                            if (cursor.isNull(2)) {
                                imageUrl = null;
                            } else {
                                imageUrl = cursor.getString(2);
                            }

                            CatchType type;
                            if (cursor.isNull(3)) {
                                type = null;
                            } else {
                                // A null type stays null, while stored text outside the eight
                                // known catch types throws IllegalArgumentException out of the
                                // load.
                                type = __CatchType_stringToEnum(cursor.getString(3));
                            }

                            boolean isTest;
                            if (cursor.getInt(4) != 0) {
                                isTest = true;
                            } else {
                                isTest = false;
                            }

                            Long timestamp;
                            if (cursor.isNull(5)) {
                                timestamp = null;
                            } else {
                                timestamp = cursor.getLong(5);
                            }

                            converters.getClass();
                            Instant createdAt = HintsCompat.fromEpochSeconds(timestamp);
                            if (createdAt != null) {
                                if (cursor.isNull(6)) {
                                    timestamp = null;
                                } else {
                                    timestamp = cursor.getLong(6);
                                }

                                // uploadedAt may be null and is passed on as converted, unlike
                                // createdAt, which must be non-null.
                                change = new PendingUpload(id, strikeId, imageUrl, type, isTest, createdAt, HintsCompat.fromEpochSeconds(timestamp));
                                break buildChange;
                            }

                            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                        }

                        changes.add(change);
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Loads PendingTrapChange rows into lists keyed by trapId as PendingTrap objects; key sets
     * above 999 go through TrapBlockAdapter kind 2.
     */
    public final void populatePendingTrapChanges(ArrayMap _map) {
        HintsCompat converters = this.sentryHints;
        Set keys = _map.keySet();
        Set keyMap = keys;
        if (keyMap.isEmpty()) {
            return;
        }
        // Large key sets are loaded in chunks.
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, new TrapBlockAdapter(this, 2));
            return;
        }
        // Indexes: 0 id, 1 trapId, 2 name, 3 mountType, 4 firmwareVersion, 5 createdAt, 6
        // uploadedAt.
        StringBuilder builder = Appender.startBuilder("SELECT `id`,`trapId`,`name`,`mountType`,`firmwareVersion`,`createdAt`,`uploadedAt` FROM `PendingTrapChange` WHERE `trapId` IN (");
        int keyCount = keyMap.size();
        StringUtil.appendPlaceholders(builder, keyCount);
        String sql = builder.append(")").toString();
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, keyCount);

        int index = 1;

        for (Iterator iterator = keys.iterator(); iterator.hasNext(); ++index) {
            statement.bindString(index, (String) iterator.next());
        }

        Cursor cursor = DBUtil.query(this.database, statement, false, null);

        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "trapId");
            if (keyIndex != -1) {
                while (cursor.moveToNext()) {
                    ArrayList changes = (ArrayList) _map.get(cursor.getString(keyIndex));
                    if (changes != null) {
                        PendingTrap change;
                        buildChange:
                        {
                            String id = cursor.getString(0);
                            String trapId = cursor.getString(1);
                            String name;
                            if (cursor.isNull(2)) {
                                name = null;
                            } else {
                                name = cursor.getString(2);
                            }

                            MountType mountType;
                            // name, mountType and firmwareVersion each stay null when stored as
                            // null; a mountType other than box, tree or stand throws
                            // IllegalArgumentException.
                            if (cursor.isNull(3)) {
                                mountType = null;
                            } else {
                                mountType = __MountType_stringToEnum(cursor.getString(3));
                            }

                            String firmwareVersion;
                            if (cursor.isNull(4)) {
                                firmwareVersion = null;
                            } else {
                                firmwareVersion = cursor.getString(4);
                            }

                            Long timestamp;
                            if (cursor.isNull(5)) {
                                timestamp = null;
                            } else {
                                timestamp = cursor.getLong(5);
                            }

                            converters.getClass();
                            Instant createdAt = HintsCompat.fromEpochSeconds(timestamp);
                            // Uses the same labelled-block pattern as the strike-change loader: a
                            // non-null createdAt builds the change and breaks out, while a null
                            // one falls through to the throw.
                            if (createdAt != null) {
                                if (cursor.isNull(6)) {
                                    timestamp = null;
                                } else {
                                    timestamp = cursor.getLong(6);
                                }

                                change = new PendingTrap(id, trapId, name, mountType, firmwareVersion, createdAt, HintsCompat.fromEpochSeconds(timestamp));
                                break buildChange;
                            }

                            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                        }

                        changes.add(change);
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Loads Strike rows into lists keyed by trapId as LocalStrike objects; key sets above 999 go
     * through TrapBlockAdapter kind 5. Unlike in the change loaders, trapId may be null here.
     */
    public final void populateStrikes(ArrayMap _map) {
        HintsCompat converters = this.sentryHints;
        Set keys = _map.keySet();
        Set keyMap = keys;
        if (keyMap.isEmpty()) {
            return;
        }
        // Large key sets are loaded in chunks.
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, new TrapBlockAdapter(this, 5));
            return;
        }
        // Indexes: 0 id, 1 trapId, 2 gatherId, 3 at, 4 imageUrl, 5 number, 6 temperature, 7 type,
        // 8 isTest.
        StringBuilder builder = Appender.startBuilder("SELECT `id`,`trapId`,`gatherId`,`at`,`imageUrl`,`number`,`temperature`,`type`,`isTest` FROM `Strike` WHERE `trapId` IN (");
        int keyCount = keyMap.size();
        StringUtil.appendPlaceholders(builder, keyCount);
        String sql = builder.append(")").toString();
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, keyCount);

        int index = 1;

        for (Iterator iterator = keys.iterator(); iterator.hasNext(); ++index) {
            statement.bindString(index, (String) iterator.next());
        }

        Cursor cursor = DBUtil.query(this.database, statement, false, null);

        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "trapId");
            if (keyIndex != -1) {
                while (cursor.moveToNext()) {
                    String key;
                    // A null trapId is caught before the map lookup, and such a strike reaches no
                    // list.
                    if (cursor.isNull(keyIndex)) {
                        key = null;
                    } else {
                        key = cursor.getString(keyIndex);
                    }

                    if (key != null) {
                        ArrayList strikes = (ArrayList) _map.get(key);
                        if (strikes != null) {
                            String id = cursor.getString(0);
                            String trapId;
                            if (cursor.isNull(1)) {
                                trapId = null;
                            } else {
                                trapId = cursor.getString(1);
                            }

                            String gatherId;
                            if (cursor.isNull(2)) {
                                gatherId = null;
                            } else {
                                gatherId = cursor.getString(2);
                            }

                            Long timestamp;
                            if (cursor.isNull(3)) {
                                timestamp = null;
                            } else {
                                timestamp = cursor.getLong(3);
                            }

                            converters.getClass();
                            Instant at = HintsCompat.fromEpochSeconds(timestamp);
                            if (at == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                            }

                            String imageUrl;
                            if (cursor.isNull(4)) {
                                imageUrl = null;
                            } else {
                                imageUrl = cursor.getString(4);
                            }

                            // number is read as a plain int, while temperature below keeps a
                            // stored null as a null Integer.
                            int number = cursor.getInt(5);
                            Integer temperature;
                            if (cursor.isNull(6)) {
                                temperature = null;
                            } else {
                                temperature = cursor.getInt(6);
                            }

                            CatchType type;
                            if (cursor.isNull(7)) {
                                type = null;
                            } else {
                                type = __CatchType_stringToEnum(cursor.getString(7));
                            }

                            boolean isTest;
                            if (cursor.getInt(8) != 0) {
                                isTest = true;
                            } else {
                                isTest = false;
                            }

                            // The trapId given to the strike comes from column 1, the same column
                            // as the key.
                            strikes.add(new LocalStrike(id, trapId, gatherId, at, imageUrl, number, temperature, type, isTest));
                        }
                    }
                }
            }
        } finally {
            cursor.close();
        }

    }

    /**
     * Loads TrapLocationChange rows into lists keyed by trapId as LocalTrapLocationChange objects;
     * key sets above 999 go through TrapBlockAdapter kind 1.
     */
    public final void populateTrapLocationChanges(ArrayMap _map) {
        HintsCompat converters = this.sentryHints;
        Set keys = _map.keySet();
        Set keyMap = keys;
        if (keyMap.isEmpty()) {
            return;
        }
        // Large key sets are loaded in chunks.
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, new TrapBlockAdapter(this, 1));
            return;
        }
        // Indexes: 0 id, 1 trapId, 2 latitude, 3 longitude, 4 createdAt, 5 uploadedAt.
        StringBuilder builder = Appender.startBuilder("SELECT `id`,`trapId`,`latitude`,`longitude`,`createdAt`,`uploadedAt` FROM `TrapLocationChange` WHERE `trapId` IN (");
        int keyCount = keyMap.size();
        StringUtil.appendPlaceholders(builder, keyCount);
        String sql = builder.append(")").toString();
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, keyCount);

        int index = 1;

        for (Iterator iterator = keys.iterator(); iterator.hasNext(); ++index) {
            statement.bindString(index, (String) iterator.next());
        }

        Cursor cursor = DBUtil.query(this.database, statement, false, null);

        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "trapId");
            if (keyIndex != -1) {
                while (cursor.moveToNext()) {
                    ArrayList changes = (ArrayList) _map.get(cursor.getString(keyIndex));
                    if (changes != null) {
                        String id = cursor.getString(0);
                        String trapId = cursor.getString(1);
                        // Coordinates are read with getFloat, so they are held at float precision,
                        // about seven significant digits.
                        float latitude = cursor.getFloat(2);
                        float longitude = cursor.getFloat(3);
                        Long timestamp;
                        if (cursor.isNull(4)) {
                            timestamp = null;
                        } else {
                            timestamp = cursor.getLong(4);
                        }

                        converters.getClass();
                        Instant createdAt = HintsCompat.fromEpochSeconds(timestamp);
                        if (createdAt == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                        }

                        if (cursor.isNull(5)) {
                            timestamp = null;
                        } else {
                            timestamp = cursor.getLong(5);
                        }

                        // A null uploadedAt passes through, while createdAt has already been
                        // checked to be non-null.
                        changes.add(new LocalTrapLocationChange(id, trapId, latitude, longitude, createdAt, HintsCompat.fromEpochSeconds(timestamp)));
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * The traps created on this device that the backend has not seen yet (pendingUpload set).
     */
    public final Object getTrapsPendingUpload(Continuation<? super List<LocalTrap>> continuation) {
        // The query binds no arguments, hence the count 0. pendingUpload = 1 matches only a stored
        // flag of exactly 1, so a flag of 2 is left out here even though the populate methods read
        // it as true.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Trap WHERE pendingUpload = 1", 0);
        // Runs with inTransaction false and a fresh CancellationSignal that Room can cancel along
        // with the coroutine; ChangesDaoCallable task 0 receives the statement. The returned
        // Object is either the result or Kotlin's suspension marker.
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new ChangesDaoCallable(this, statement, 0), continuation);
    }

    /** Stamps one trap change as uploaded at the given time (statement kind 4). */
    public final Object markTrapChangeUploaded(Instant uploadedAt, String id, Continuation<? super Unit> continuation) {
        // Runs with inTransaction true; UpdateTimestampCall receives this DAO, the time, the id
        // and kind 2.
        return CoroutinesRoom.execute(database, true, new UpdateTimestampCall(this, uploadedAt, id, 2), continuation);
    }

    /** Removes the trap changes stamped as uploaded (statement kind 5). */
    public final Object emptyCurationLogs(Continuation<? super Unit> continuation) {
        // ExecuteStatementCall kind 2 takes no argument from the caller.
        return CoroutinesRoom.execute(database, true, new ExecuteStatementCall(this, 2), continuation);
    }

    /** Stamps one trap location change as uploaded at the given time (statement kind 6). */
    public final Object markTrapLocationChangeUploaded(Instant uploadedAt, String id, Continuation<? super Unit> continuation) {
        // UpdateTimestampCall kind 1, run in a transaction like the other writes.
        return CoroutinesRoom.execute(database, true, new UpdateTimestampCall(this, uploadedAt, id, 1), continuation);
    }

    /** Removes the trap location changes stamped as uploaded (statement kind 7). */
    public final Object emptyDetectorCards(Continuation<? super Unit> continuation) {
        // ExecuteStatementCall kind 0; like the other removals, it takes no id.
        return CoroutinesRoom.execute(database, true, new ExecuteStatementCall(this, 0), continuation);
    }

    /** Clears the pending flag of one lure change (statement kind 1). */
    public final Object markLureChangeUploaded(String id, Continuation<? super Unit> continuation) {
        // MarkPendingUploadCall kind 2 receives the id but no time.
        return CoroutinesRoom.execute(database, true, new MarkPendingUploadCall(this, id, 2), continuation);
    }

    /** Clears the pending flag of one gas change (statement kind 2). */
    public final Object markGasChangeUploaded(String id, Continuation<? super Unit> continuation) {
        // MarkPendingUploadCall kind 0 with the id.
        return CoroutinesRoom.execute(database, true, new MarkPendingUploadCall(this, id, 0), continuation);
    }

    /** Clears the pending flag of one trap created on this device, once the backend has it (statement kind 3). */
    public final Object markPendingUpload(String id, Continuation<? super Unit> continuation) {
        // MarkPendingUploadCall kind 1 with the id.
        return CoroutinesRoom.execute(database, true, new MarkPendingUploadCall(this, id, 1), continuation);
    }

    /** Stamps one strike change as uploaded at the given time (statement kind 8). */
    public final Object markStrikeChangeUploaded(Instant uploadedAt, String id, Continuation<? super Unit> continuation) {
        // UpdateTimestampCall kind 0 with the given time and id.
        return CoroutinesRoom.execute(database, true, new UpdateTimestampCall(this, uploadedAt, id, 0), continuation);
    }

    /**
     * Queues a local edit of a strike (its image URL, kill type and test flag) for upload: a new
     * StrikeChange row under a random id, created at [createdAt], not yet uploaded.
     */
    public final Object recordChange(Strike strike, String imageUrl, CatchType type, boolean isTest, Instant createdAt, Continuation<? super Unit> continuation) {
        // strike.getId() is read before any database work, so a null strike throws at once. Each
        // call draws a fresh random UUID, so recording the same edit twice queues two rows.
        LocalStrikeChange change = new LocalStrikeChange(UUID.randomUUID().toString(), strike.getId(), imageUrl, type, isTest, createdAt, null);
        // ChangeInsertTask writes the change with inTransaction true.
        return CoroutinesRoom.execute(database, true, new ChangeInsertTask(this, change), continuation);
    }

    /** Removes the strike changes stamped as uploaded (statement kind 0). */
    public final Object emptyPendingEvents(Continuation<? super Unit> continuation) {
        // ExecuteStatementCall kind 1.
        return CoroutinesRoom.execute(database, true, new ExecuteStatementCall(this, 1), continuation);
    }

    /** Traps with trap changes or location changes waiting for upload, each with both lists (task 2). */
    public final Object getTrapsWithChangesToUpload(Continuation<? super List<app.local.TrapWithChanges>> continuation) {
        // A trap qualifies through either subquery. A trap with two PendingTrapChange rows and one
        // location change not yet uploaded is still returned once, because IN tests membership
        // rather than joining.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Trap WHERE id IN (SELECT trapId FROM PendingTrapChange) OR id IN (SELECT trapId FROM TrapLocationChange WHERE uploadedAt IS NULL)", 0);
        // Unlike the plain reads, this runs with inTransaction true, so the parent query and any
        // further reads ChangesDaoCallable task 2 makes share one transaction.
        return CoroutinesRoom.execute(database, true, new CancellationSignal(), new ChangesDaoCallable(this, statement, 2), continuation);
    }

    /** Strikes with strike changes waiting for upload, each with its pending changes (task 5). */
    public final Object getStrikesWithChangesToUpload(Continuation<? super List<app.local.StrikeWithChanges>> continuation) {
        // Every PendingStrikeChange row qualifies, with no uploadedAt filter, unlike the
        // location-change subquery above.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Strike WHERE id IN (SELECT strikeId FROM PendingStrikeChange)", 0);
        return CoroutinesRoom.execute(database, true, new CancellationSignal(), new ChangesDaoCallable(this, statement, 5), continuation);
    }

    /** Traps with lure or gas changes waiting for upload, each with its strikes, gas and lure changes (task 7). */
    public final Object getTrapsWithEventsToUpload(Continuation<? super List<app.local.TrapWithEvents>> continuation) {
        // Only rows flagged exactly 1 qualify, from either table.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Trap WHERE id IN (SELECT trapId FROM LureChange WHERE pendingUpload = 1) OR id IN (SELECT trapId FROM GasChange WHERE pendingUpload = 1)", 0);
        return CoroutinesRoom.execute(database, true, new CancellationSignal(), new ChangesDaoCallable(this, statement, 7), continuation);
    }

    /**
     * The number of trap changes waiting for upload (task 1): those of stored traps, as only they are sent. A new trap's
     * naming records its change before the activation stores the trap, and one never stored leaves its change behind.
     */
    public final Object getPendingTrapChanges(Continuation<? super Integer> continuation) {
        // COUNT(*) returns one row even when nothing matches, giving 0. Three trap changes, one of
        // them for a trap no longer in Trap, count as 2.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PendingTrapChange WHERE trapId IN (SELECT id FROM Trap)", 0);
        // Counts run with inTransaction false, and ChangesDaoCallable task 1 reads the single
        // value.
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new ChangesDaoCallable(this, statement, 1), continuation);
    }

    /** The number of trap location changes waiting for upload (task 3), of stored traps as in task 1. */
    public final Object getPendingTrapNotes(Continuation<? super Integer> continuation) {
        // Both filters apply: a row needs a null uploadedAt and a trapId present in Trap.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM TrapLocationChange WHERE uploadedAt IS NULL AND trapId IN (SELECT id FROM Trap)", 0);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new ChangesDaoCallable(this, statement, 3), continuation);
    }

    /** The number of strike changes waiting for upload (task 6). */
    public final Object getPendingStrikeChanges(Continuation<? super Integer> continuation) {
        // Every row counts here, without the Trap filter that the trap counts use.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PendingStrikeChange", 0);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new ChangesDaoCallable(this, statement, 6), continuation);
    }

    /**
     * The number of lure changes waiting for upload (task 8), of stored traps: a change saved on a screen left open
     * while a sync removed its trap is never sent.
     */
    public final Object getPendingLureChanges(Continuation<? super Integer> continuation) {
        // A row with pendingUpload 0, or one whose trap is no longer stored, is left out.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM LureChange WHERE pendingUpload = 1 AND trapId IN (SELECT id FROM Trap)", 0);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new ChangesDaoCallable(this, statement, 8), continuation);
    }

    /** The number of gas changes waiting for upload (task 10, read as a count), of stored traps as in task 8. */
    public final Object getPendingGasBottleChanges(Continuation<? super Integer> continuation) {
        // Applies the same filters as the lure count, over GasChange.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM GasChange WHERE pendingUpload = 1 AND trapId IN (SELECT id FROM Trap)", 0);
        // ChangesDaoCallable task 10 reads the count.
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new ChangesDaoCallable(this, statement, 10), continuation);
    }
}
