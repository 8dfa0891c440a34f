/*
 * Room data access for Trap rows and for the GasChange, LureChange and Strike rows tied to a trap
 * by trapId. Reads build a RoomSQLiteQuery and hand it to TrapQueryCallable, whose kind picks how
 * the cursor is mapped. Each read runs either once through CoroutinesRoom.execute or as a flow
 * that re-runs when its tables change. The writes written out here run their statement inside a
 * begin, mark-successful, end transaction. The three load methods fill a map from trap id to list
 * with one IN query, switching to RelationLoaderAction batches above 999 keys. The static
 * converters turn MountType to and from its stored text and read BadgeKind from text.
 */
package app.data.dao;

import app.internal.Appender;
import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import app.local.HintsCompat;
import kotlin.coroutines.Continuation;
import app.local.LocalGasChange;
import app.local.LocalTrap;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import app.local.LocalLureChange;
import app.local.LocalStrike;
import model.BadgeKind;
import model.CatchType;
import model.MountType;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Each instance wraps one RoomDatabase, and the queries and the adapters created below all use
 * that same database.
 */
public final class TrapDao implements TrapSource {

  public final HintsCompat converter = new HintsCompat();

  public final RoomDatabase database;

  /**
   * upsert writes through this adapter inside its own transaction.
   */
  public final MultiEntityInsertAdapter __insertAdapter;
  public final ChangesSqlStatement __updateAdapter;
  public final ChangesSqlStatement __updateAdapter_1;
  public final ChangesSqlStatement __updateAdapter_2;
  public final ChangesSqlStatement __updateAdapter_3;
  public final ChangesSqlStatement __updateAdapter_4;
  public final ChangesSqlStatement __updateAdapter_5;

  public TrapDao(RoomDatabase database) {
    this.database = database;
    this.__insertAdapter = new MultiEntityInsertAdapter(this, database, 3);
    // The six update statements share the database and differ only in the kind number passed, 18
    // to 23.
    this.__updateAdapter = new ChangesSqlStatement(database, 18);
    this.__updateAdapter_1 = new ChangesSqlStatement(database, 19);
    this.__updateAdapter_2 = new ChangesSqlStatement(database, 20);
    this.__updateAdapter_3 = new ChangesSqlStatement(database, 21);
    this.__updateAdapter_4 = new ChangesSqlStatement(database, 22);
    this.__updateAdapter_5 = new ChangesSqlStatement(database, 23);
  }

  /**
   * Gives the exact lowercase text stored for each MountType; __converter is not read. A null
   * value throws NullPointerException from the switch, and a MountType without a case here throws
   * IllegalArgumentException.
   */
  public static String encodeKind(TrapDao __converter, MountType value) {
    final String _result;
    switch (value) {
      case tree:
        _result = "tree";
        break;
      case stand:
        _result = "stand";
        break;
      case box:
        _result = "box";
        break;
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
    }
    return _result;
  }

  /**
   * Inverse of encodeKind. Matching is exact and case-sensitive, so Tree or a stray space throws
   * IllegalArgumentException, and a null string throws NullPointerException from the switch.
   */
  public static MountType decodeKind(TrapDao __converter, String value) {
    final MountType _result;
    switch (value) {
      case "tree":
        _result = MountType.tree;
        break;
      case "stand":
        _result = MountType.stand;
        break;
      case "box":
        _result = MountType.box;
        break;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
    return _result;
  }

  /**
   * Only a24 and c20 are accepted; any other text throws IllegalArgumentException.
   */
  public static BadgeKind decodeVariant(TrapDao __converter, String value) {
    final BadgeKind _result;
    switch (value) {
      case "a24":
        _result = BadgeKind.a24;
        break;
      case "c20":
        _result = BadgeKind.c20;
        break;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
    return _result;
  }

  /**
   * map is keyed by trap id, and each value is an ArrayList the caller created. Matching GasChange
   * rows are appended in cursor order, and keys with no rows keep their list unchanged. An empty
   * map returns at once without querying.
   */
  public final void loadGasChanges(ArrayMap map) {
    final Set _keySet = map.keySet();
    final Set _keys = _keySet;
    if (_keys.isEmpty()) {
      return;
    }
    // Too many keys for one query: load them in batches.
    if (map.size() > 999) {
      // true tells Room that the values are lists filled in place, so the chunk loads add to the
      // caller's own lists and nothing is copied back.
      RelationUtil.recursiveFetchArrayMap(map, true, new RelationLoaderAction(this, 2));
      return;
    }
    // One ? per key: with three ids the SQL ends in IN (?,?,?), and the query is acquired with
    // three bind slots.
    final StringBuilder _stringBuilder = Appender.newBuilder("SELECT `id`,`trapId`,`at`,`createdAt`,`pendingUpload` FROM `GasChange` WHERE `trapId` IN (");
    final int _inputSize = _keys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    final Iterator _iterator = _keySet.iterator();
    // SQLite bind positions start at 1, and the keys are bound in key-set order, filling exactly
    // the ? marks appended above.
    int _argIndex = 1;
    while (_iterator.hasNext()) {
      // Keys must be Strings; any other key type fails with ClassCastException.
      _stmt.bindString(_argIndex, (String) _iterator.next());
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "trapId");
      // Without a trapId column nothing is added, and the finally still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions follow the SELECT list above, so reordering that list means changing them
      // too.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTrapId = 1;
      final int _cursorIndexOfAt = 2;
      final int _cursorIndexOfCreatedAt = 3;
      final int _cursorIndexOfPendingUpload = 4;
      while (_cursor.moveToNext()) {
        final String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        // Rows whose trapId is not a key in map are skipped.
        final ArrayList _tmpRelation = (ArrayList) map.get(_tmpKey_1);
        if (_tmpRelation != null) {
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpTrapId;
          _tmpTrapId = _cursor.getString(_cursorIndexOfTrapId);
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfAt)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfAt);
          }
          final Instant _tmpAt;
          _tmpAt = HintsCompat.fromEpochSeconds(_tmp);
          // A NULL at, like a NULL createdAt below, throws IllegalStateException and ends the
          // load; rows already added stay in their lists.
          if (_tmpAt == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
          }
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          final Instant _tmpCreatedAt;
          _tmpCreatedAt = HintsCompat.fromEpochSeconds(_tmp_1);
          if (_tmpCreatedAt == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
          }
          final boolean _tmpPendingUpload;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfPendingUpload);
          // Any non-zero stored integer counts as pending upload.
          _tmpPendingUpload = (_tmp_2 != 0);
          // Each row becomes a new entry in its trap's list, so a trap with three GasChange rows
          // gets three entries.
          _tmpRelation.add(new LocalGasChange(_tmpId, _tmpTrapId, _tmpAt, _tmpCreatedAt, _tmpPendingUpload));
        }
      }
      // Reached only after every row is read; the finally closes the cursor on this path and on
      // any exception.
      return;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same steps as loadGasChanges on the LureChange table, building LocalLureChange entries and
   * batching through RelationLoaderAction kind 0.
   */
  public final void loadLureChanges(ArrayMap map) {
    final Set _keySet = map.keySet();
    final Set _keys = _keySet;
    if (_keys.isEmpty()) {
      return;
    }
    // Too many keys for one query: load them in batches.
    if (map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(map, true, new RelationLoaderAction(this, 0));
      return;
    }
    final StringBuilder _stringBuilder = Appender.newBuilder("SELECT `id`,`trapId`,`at`,`createdAt`,`pendingUpload` FROM `LureChange` WHERE `trapId` IN (");
    final int _inputSize = _keys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    final Iterator _iterator = _keySet.iterator();
    int _argIndex = 1;
    while (_iterator.hasNext()) {
      _stmt.bindString(_argIndex, (String) _iterator.next());
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "trapId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTrapId = 1;
      final int _cursorIndexOfAt = 2;
      final int _cursorIndexOfCreatedAt = 3;
      final int _cursorIndexOfPendingUpload = 4;
      while (_cursor.moveToNext()) {
        final String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        final ArrayList _tmpRelation = (ArrayList) map.get(_tmpKey_1);
        // Same null handling as loadGasChanges: a NULL at or createdAt throws.
        if (_tmpRelation != null) {
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpTrapId;
          _tmpTrapId = _cursor.getString(_cursorIndexOfTrapId);
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfAt)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfAt);
          }
          final Instant _tmpAt;
          _tmpAt = HintsCompat.fromEpochSeconds(_tmp);
          if (_tmpAt == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
          }
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          final Instant _tmpCreatedAt;
          _tmpCreatedAt = HintsCompat.fromEpochSeconds(_tmp_1);
          if (_tmpCreatedAt == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
          }
          final boolean _tmpPendingUpload;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfPendingUpload);
          _tmpPendingUpload = (_tmp_2 != 0);
          _tmpRelation.add(new LocalLureChange(_tmpId, _tmpTrapId, _tmpAt, _tmpCreatedAt, _tmpPendingUpload));
        }
      }
      return;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills map like loadGasChanges, but from Strike, where trapId may be NULL and most columns are
   * optional. Only id, number and isTest are read without a null check, and a NULL at throws.
   */
  public final void loadStrikes(ArrayMap map) {
    final Set _keySet = map.keySet();
    final Set _keys = _keySet;
    if (_keys.isEmpty()) {
      return;
    }
    // Too many keys for one query: load them in batches.
    if (map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(map, true, new RelationLoaderAction(this, 1));
      return;
    }
    final StringBuilder _stringBuilder = Appender.newBuilder("SELECT `id`,`trapId`,`gatherId`,`at`,`imageUrl`,`number`,`temperature`,`type`,`isTest` FROM `Strike` WHERE `trapId` IN (");
    final int _inputSize = _keys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    final Iterator _iterator = _keySet.iterator();
    int _argIndex = 1;
    while (_iterator.hasNext()) {
      _stmt.bindString(_argIndex, (String) _iterator.next());
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "trapId");
      // Without a trapId column the load ends with no rows added.
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final String _tmpKey_1;
        // A NULL trapId cannot match any key, so such rows are skipped before the map lookup.
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey_1 == null) {
          continue;
        }
        // Rows for ids that are not in map are skipped.
        final ArrayList _tmpRelation = (ArrayList) map.get(_tmpKey_1);
        if (_tmpRelation == null) {
          continue;
        }
        final String _tmpId;
        // Fixed positions follow the SELECT list: id 0, trapId 1, gatherId 2, at 3, imageUrl 4,
        // number 5, temperature 6, type 7, isTest 8.
        _tmpId = _cursor.getString(0);
        final String _tmpTrapId;
        if (_cursor.isNull(1)) {
          _tmpTrapId = null;
        } else {
          _tmpTrapId = _cursor.getString(1);
        }
        final String _tmpGatherId;
        if (_cursor.isNull(2)) {
          _tmpGatherId = null;
        } else {
          _tmpGatherId = _cursor.getString(2);
        }
        final Long _tmp;
        if (_cursor.isNull(3)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(3);
        }
        final Instant _tmpAt;
        _tmpAt = HintsCompat.fromEpochSeconds(_tmp);
        if (_tmpAt == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
        }
        final String _tmpImageUrl;
        if (_cursor.isNull(4)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(4);
        }
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(5);
        final Integer _tmpTemperature;
        if (_cursor.isNull(6)) {
          _tmpTemperature = null;
        } else {
          // A NULL temperature stays null rather than becoming 0.
          _tmpTemperature = Integer.valueOf(_cursor.getInt(6));
        }
        final CatchType _tmpType;
        if (_cursor.isNull(7)) {
          _tmpType = null;
        } else {
          final String _tmp_1;
          _tmp_1 = _cursor.getString(7);
          // Matching is exact and case-sensitive over eight names. Unknown text throws
          // IllegalArgumentException and ends the whole load, while NULL gives a null type.
          switch (_tmp_1) {
            case "scavenged":
              _tmpType = CatchType.scavenged;
              break;
            case "testFire":
              _tmpType = CatchType.testFire;
              break;
            case "hedgehog":
              _tmpType = CatchType.hedgehog;
              break;
            case "rat":
              _tmpType = CatchType.rat;
              break;
            case "mouse":
              _tmpType = CatchType.mouse;
              break;
            case "other":
              _tmpType = CatchType.other;
              break;
            case "stoat":
              _tmpType = CatchType.stoat;
              break;
            case "notseen":
              _tmpType = CatchType.notseen;
              break;
            default:
              throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp_1);
          }
        }
        final boolean _tmpIsTest;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(8);
        _tmpIsTest = (_tmp_2 != 0);
        // Rows are appended in cursor order, and the query has no ORDER BY, so the order is
        // whatever SQLite returns.
        _tmpRelation.add(new LocalStrike(_tmpId, _tmpTrapId, _tmpGatherId, _tmpAt, _tmpImageUrl, _tmpNumber, _tmpTemperature, _tmpType, _tmpIsTest));
      }
      return;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Looks up the trap by device serial through TrapQueryCallable kind 6, the same kind get(String)
   * uses for a single row.
   */
  public final Object get(long serial, Continuation continuation) {
    // The serial is bound as a 64-bit integer, so no text conversion is involved.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Trap WHERE serial = ?", 1);
    _statement.bindLong(1, serial);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false runs the read outside a transaction, and the CancellationSignal lets cancelling the
    // coroutine cancel the running query.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new TrapQueryCallable(this, _statement, 6), continuation);
  }

  /** The trap whose device has this serial, or null: the suspend lookup by serial above. */
  @Override
  public final Object findBySerial(final long serial, Continuation<? super LocalTrap> continuation) {
    return get(serial, continuation);
  }

  /** Inserts the trap or replaces the stored row with the same id (INSERT OR REPLACE). */
  @Override
  public final Object upsert(final LocalTrap trap, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, () -> {
      // beginTransaction must pair with the endTransaction in the finally, or the connection is
      // left inside an open transaction.
      database.beginTransaction();
      try {
        __insertAdapter.insert(trap);
        // Marked successful only after the insert returns; if the insert throws, endTransaction
        // rolls it back and the exception reaches the caller.
        database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        database.endTransaction();
      }
    }, continuation);
  }

  /**
   * Removes the traps missing from [ids] that wait for no upload (DeleteTrapsCallable mode 1); an
   * empty list removes every such trap.
   */
  @Override
  public final Object deleteAndClearIfEmpty(final List<String> ids, Continuation<? super Unit> continuation) {
    // The empty case is handled here with its own statement instead of DeleteTrapsCallable.
    if (ids.isEmpty()) {
      return CoroutinesRoom.execute(database, true, () -> {
        androidx.sqlite.db.SupportSQLiteStatement statement = database.compileStatement("DELETE FROM Trap WHERE pendingUpload = 0");
        database.beginTransaction();
        try {
          statement.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // The statement is compiled for this call alone, so it is closed after the transaction
          // ends.
          statement.close();
        }
      }, continuation);
    }
    return CoroutinesRoom.execute(database, true, new DeleteTrapsCallable(this, ids, 1), continuation);
  }

  /** Removes the traps missing from [ids] that wait for no upload (DeleteTrapsCallable mode 1). */
  @Override
  public final Object deleteAllTraps(final List<String> ids, Continuation<? super Unit> continuation) {
    // Unlike deleteAndClearIfEmpty, this passes an empty list to the callable unchanged.
    return CoroutinesRoom.execute(database, true, new DeleteTrapsCallable(this, ids, 1), continuation);
  }

  /** The traps in no group, read again whenever the Trap table changes (TrapQueryCallable kind 3). */
  @Override
  @SuppressWarnings("unchecked")
  public final Flow<List<LocalTrap>> observePersonalTraps() {
    // IS NULL is needed here because = NULL matches no row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Trap WHERE groupId IS NULL", 0);
    // Only the Trap table is watched, and the unchecked cast holds only if kind 3 yields a List of
    // LocalTrap.
    return (Flow<List<LocalTrap>>) (Flow<?>) CoroutinesRoom.createFlow(database, false, new String[]{"Trap"}, new TrapQueryCallable(this, _statement, 3));
  }

  /** Every trap, in a group or not, read again whenever the Trap table changes (kind 3). */
  @SuppressWarnings("unchecked")
  public final Flow<List<LocalTrap>> observeAllTraps() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Trap", 0);
    return (Flow<List<LocalTrap>>) (Flow<?>) CoroutinesRoom.createFlow(database, false, new String[]{"Trap"}, new TrapQueryCallable(this, _statement, 3));
  }

  /** The traps of the group with this id, read again whenever the Trap table changes (kind 3). */
  @SuppressWarnings("unchecked")
  public final Flow<List<LocalTrap>> observeGroupTraps(final String groupId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Trap WHERE groupId = ?", 1);
    // Traps without a group never match =, so observePersonalTraps is the query for those.
    _statement.bindString(1, groupId);
    return (Flow<List<LocalTrap>>) (Flow<?>) CoroutinesRoom.createFlow(database, false, new String[]{"Trap"}, new TrapQueryCallable(this, _statement, 3));
  }

  /**
   * Suspends until the row with this id is loaded (TrapQueryCallable kind 0); null when no trap
   * has the id.
   */
  @Override
  public final Object selectById(final String id, Continuation continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Trap WHERE id = ?", 1);
    _statement.bindString(1, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Same reading pattern as get(long), but through kind 0.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new TrapQueryCallable(this, _statement, 0), continuation);
  }

  /** Renames the trap with this id in the Trap table. */
  @Override
  public final Object setName(final String id, final String name, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, () -> {
      final androidx.sqlite.db.SupportSQLiteStatement _stmt = database.compileStatement("UPDATE Trap SET name = ? WHERE id = ?");
      // Parameters bind by position: name fills the first ? and id the second.
      _stmt.bindString(1, name);
      _stmt.bindString(2, id);
      database.beginTransaction();
      try {
        // An id with no row updates nothing and raises no error.
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        database.endTransaction();
        _stmt.close();
      }
    }, continuation);
  }

  /** The trap with this id, or null, read again whenever the Trap table changes. */
  public final Flow<LocalTrap> get(String id) {
    // false runs each read outside a transaction, and only changes to Trap trigger a new emission.
    return CoroutinesRoom.createFlow(database, false, new String[]{"Trap"}, () -> {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Trap WHERE id = ?", 1);
      _statement.bindString(1, id);
      // Kind 6 reads the first row and releases the statement, so each read acquires its own.
      return (LocalTrap) new TrapQueryCallable(this, _statement, 6).call();
    });
  }

  /**
   * The trap with this id together with its strikes, gas and lure changes (TrapQueryCallable kind
   * 1), read again whenever one of those tables changes; null while no trap has the id.
   */
  @Override
  @SuppressWarnings("unchecked")
  public final Flow<app.local.TrapWithEvents> observeWithEvents(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Trap WHERE id = ?", 1);
    _statement.bindString(1, id);
    // true wraps each read in a transaction so the trap and its related rows come from one state
    // of the database; a change to any of the four tables re-runs it.
    return (Flow<app.local.TrapWithEvents>) (Flow<?>) CoroutinesRoom.createFlow(database, true,
        new String[]{"Strike", "GasChange", "LureChange", "Trap"}, new TrapQueryCallable(this, _statement, 1));
  }

  /** Removes the trap row with this id. */
  public final Object delete(final String id, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, () -> {
      // Deleting an id that has no row is a no-op.
      androidx.sqlite.db.SupportSQLiteStatement statement = database.compileStatement("DELETE FROM Trap WHERE id = ?");
      statement.bindString(1, id);
      database.beginTransaction();
      try {
        statement.executeUpdateDelete();
        database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        database.endTransaction();
        statement.close();
      }
    }, continuation);
  }
  /** Records a gather of the trap's strikes: when it ran and the status text (firmware version) its device reported. */
  public final Object updateTrapSync(final Instant lastSynced, final String firmwareVersion, final String id, Continuation<? super Unit> continuation) {
    // Both columns change in one statement, so a reader never sees the new sync time alongside the
    // old firmware text.
    return CoroutinesRoom.execute(database, true, () -> {
      final androidx.sqlite.db.SupportSQLiteStatement _stmt = database.compileStatement("UPDATE Trap SET lastSynced = ?, firmwareVersion = ? WHERE id = ?");
      // Stored as whole epoch seconds: an Instant 100.9 s after the epoch is written as 100. A
      // null lastSynced throws before anything is written.
      _stmt.bindLong(1, lastSynced.getEpochSecond());
      _stmt.bindString(2, firmwareVersion);
      _stmt.bindString(3, id);
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        database.endTransaction();
        _stmt.close();
      }
    }, continuation);
  }
}
