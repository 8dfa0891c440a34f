/*
 * Runs one prepared gather query for StrikeDao. Variant 0 reads every gather row, has
 * StrikeDao.fillStrikes attach each gather's strikes, and returns GatherWithStrikes objects. Any
 * other variant returns the integer in the first column of the first row, or 0 when there is no
 * row. Each run releases its statement at the end, so an instance serves one call.
 */
package app.data.dao;

import app.local.HintsCompat;
import android.database.Cursor;

import app.local.GatherWithStrikes;
import model.BadgeKind;
import androidx.room.util.CursorUtil;
import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;
import androidx.room.util.DBUtil;

import java.time.Instant;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class TrapQuery implements Callable {
    public final int variant;
    public final StrikeDao dao;
    public final RoomSQLiteQuery statement;

    public TrapQuery(StrikeDao dao, RoomSQLiteQuery statement, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        // These values are copied into locals once and used by both branches; each branch releases
        // the statement in its own finally.
        RoomSQLiteQuery statement = this.statement;
        StrikeDao dao = this.dao;
        switch (variant) {
            case 0: {
                ISpan _sentry_tx = Sentry.getSpan();
                // When no span is active, no child span is created, and the null checks in the
                // finally skip finishing it.
                ISpan _sentry_span = (_sentry_tx == null ? null : _sentry_tx.startChild("db.sql.room", "nz.torneren.data.local.dao.GatherDao"));
                RoomDatabase database = dao.database;
                // The gather query and the strike query run by fillStrikes share this transaction,
                // so the strikes match the gathers read.
                database.beginTransaction();
                try {
                    final Cursor cursor = DBUtil.query(database, statement, true, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int trapSerialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trapSerial");
                        int trapIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trapId");
                        int trapTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trapType");
                        int gatheredAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gatheredAt");
                        int batteryInternalResistanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "batteryInternalResistance");
                        int firmwareVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareVersion");
                        int gatherDuringSetupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDuringSetup");
                        int movementCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "movementCount");
                        // The first pass collects each distinct gather id with an empty list. Rows
                        // g1 and g2 give {g1: [], g2: []}, and fillStrikes then adds the strikes
                        // whose gatherId is g1 or g2.
                        final ArrayMap _collectionStrikes = new ArrayMap(0);
                        while (cursor.moveToNext()) {
                            String _tmpKey = cursor.getString(idIndex);
                            if (!_collectionStrikes.containsKey(_tmpKey)) {
                                _collectionStrikes.put(_tmpKey, new ArrayList());
                            }
                        }
                        // Rewinds to before the first row so that the second pass sees every
                        // gather again.
                        cursor.moveToPosition(-1);
                        // Must run between the two passes: it needs the full key set, and it fills
                        // the same lists that the second pass attaches.
                        dao.fillStrikes(_collectionStrikes);
                        // Sized to the gather count; an empty table gives an empty list.
                        final ArrayList _result = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final GatherWithStrikes _item;
                            final String _tmpId;
                            _tmpId = cursor.getString(idIndex);
                            final long _tmpTrapSerial;
                            _tmpTrapSerial = cursor.getLong(trapSerialIndex);
                            final String _tmpTrapId;
                            if (cursor.isNull(trapIdIndex)) {
                                _tmpTrapId = null;
                            } else {
                                _tmpTrapId = cursor.getString(trapIdIndex);
                            }
                            final BadgeKind _tmpTrapType;
                            if (cursor.isNull(trapTypeIndex)) {
                                _tmpTrapType = null;
                            } else {
                                final String _tmp = cursor.getString(trapTypeIndex);
                                // Only the exact strings a24 and c20 are accepted; any other value
                                // throws and ends the whole read.
                                if (_tmp.equals("a24")) {
                                    _tmpTrapType = BadgeKind.a24;
                                } else if (_tmp.equals("c20")) {
                                    _tmpTrapType = BadgeKind.c20;
                                } else {
                                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(_tmp));
                                }
                            }
                            final Long _tmp_1;
                            if (cursor.isNull(gatheredAtIndex)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = cursor.getLong(gatheredAtIndex);
                            }
                            final Instant _tmpGatheredAt;
                            // When gatheredAt is NULL, or fromEpochSeconds returns null for it, an
                            // IllegalStateException is thrown, because GatherWithStrikes needs a
                            // time.
                            _tmpGatheredAt = HintsCompat.fromEpochSeconds(_tmp_1);
                            if (_tmpGatheredAt == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                            } else {
                                final int _tmpBatteryInternalResistance;
                                _tmpBatteryInternalResistance = cursor.getInt(batteryInternalResistanceIndex);
                                final String _tmpFirmwareVersion;
                                // firmwareVersion is read without a NULL check.
                                _tmpFirmwareVersion = cursor.getString(firmwareVersionIndex);
                                final boolean _tmpIsDuringSetup;
                                final int _tmp_2;
                                _tmp_2 = cursor.getInt(gatherDuringSetupIndex);
                                // Any non-zero value counts as true.
                                _tmpIsDuringSetup = _tmp_2 != 0;
                                final Integer _tmpMovementCount;
                                if (cursor.isNull(movementCountIndex)) {
                                    _tmpMovementCount = null;
                                } else {
                                    _tmpMovementCount = cursor.getInt(movementCountIndex);
                                }
                                final ArrayList _tmpStrikesCollection;
                                // The first pass added every id, so each gather gets a list, which
                                // is empty when the gather has no strikes.
                                _tmpStrikesCollection = (ArrayList) _collectionStrikes.get(cursor.getString(idIndex));
                                _item = new GatherWithStrikes(_tmpId, _tmpTrapSerial, _tmpTrapId, _tmpTrapType, _tmpGatheredAt, _tmpBatteryInternalResistance, _tmpFirmwareVersion, _tmpIsDuringSetup, _tmpMovementCount, _tmpStrikesCollection);
                            }
                            _result.add(_item);
                        }
                        // Reaching this line is what lets endTransaction commit. An exception
                        // before it rolls the work back and leaves the span without OK status.
                        database.setTransactionSuccessful();
                        if (_sentry_span != null) {
                            _sentry_span.setStatus(SpanStatus.OK);
                        }
                        return _result;
                    } finally {
                        cursor.close();
                        // The statement is released here after its one use; the outer finally then
                        // ends the transaction and finishes the span.
                        statement.release();
                    }
                } finally {
                    database.endTransaction();
                    if (_sentry_span != null) {
                        _sentry_span.finish();
                    }
                }
            }
            default: {
                ISpan _sentry_tx = Sentry.getSpan();
                ISpan _sentry_span = (_sentry_tx == null ? null : _sentry_tx.startChild("db.sql.room", "nz.torneren.data.local.dao.GatherDao"));
                final Cursor cursor = DBUtil.query(dao.database, statement, false, null);
                try {
                    // When no row comes back the result is 0 rather than null.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                    if (_sentry_span != null) {
                        _sentry_span.finish();
                    }
                    statement.release();
                }
            }
        }
    }
}
