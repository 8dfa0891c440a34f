package app.data.dao;

import android.database.Cursor;

import app.local.LocalStrike;
import app.model.CatchType;
import app.util2.IndexWalker;
import callbacks.ChunkLoader;
import collection.ArrayMap;
import collection.ArrayStorage;
import collection.SetView;
import db.RoomDatabase;
import db.RoomSqlStatement;
import relation.MapChunks;
import support.RoomCoroutinesHelper;
import ui.AnimationCurves;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Room DAO for strikes; it also fills strike lists keyed by gather id for relation queries.
 */
public final class StrikeDao {
    public final RoomDatabase database;
    public final MultiEntityInsertAdapter insertAdapter;
    public final ChangesSqlStatement deleteAdapter;
    public final ChangesSqlStatement updateAdapter;
    public final io.sentry.hints.i instantConverter = new io.sentry.hints.i();

    public StrikeDao(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new MultiEntityInsertAdapter(this, __db, 2);
        this.deleteAdapter = new ChangesSqlStatement(__db, 15);
        this.updateAdapter = new ChangesSqlStatement(__db, 16);
    }

    /**
     * Appends each strike to the list already held under its gatherId; rows whose gatherId has no
     * key in the map are skipped.
     */
    public final void fillStrikes(ArrayMap strikesMap) {
        final SetView keySet = (SetView) strikesMap.keySet();
        final ArrayStorage keySetSet = keySet.keySetStorage;
        // With no keys there is nothing to query, and the map stays as it was.
        if (keySetSet.isEmpty()) {
            return;
        } else {
            // large key sets are loaded in chunks
            if (strikesMap.size > 999) {
                MapChunks.fetchInChunks(strikesMap, new ChunkLoader(this, 2));
                return;
            } else {
                StringBuilder _stringBuilder = AnimationCurves.newBuilder("SELECT `id`,`trapId`,`gatherId`,`at`,`imageUrl`,`number`,`temperature`,`type`,`isTest` FROM `Strike` WHERE `gatherId` IN (");
                final int _inputSize = keySetSet.size;
                // Appends one placeholder per key, so 3 keys give "?,?,?" to match the binds
                // below.
                io.sentry.config.a_2.h(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final RoomSqlStatement _stmt = RoomSqlStatement.acquire(_inputSize, _sql);
                // Bind indexes are 1-based, so the first key binds at index 1.
                int _argIndex = 1;
                final Iterator keyIterator = keySet.iterator();

                String item;
                while (keyIterator.hasNext()) {
                    item = (String) keyIterator.next();
                    _stmt.bindString(_argIndex, item);
                    ++_argIndex;
                }

                final Cursor cursor = RoomCoroutinesHelper.query(this.database, _stmt, false);

                try {
                    int gatherIdIndex = IndexWalker.getColumnIndex(cursor, "gatherId");
                    // Without a gatherId column no row can be matched to a list, so the method
                    // returns without filling anything.
                    if (gatherIdIndex == -1) {
                        return;
                    }
                    while (cursor.moveToNext()) {
                        String key = cursor.isNull(gatherIdIndex) ? null : cursor.getString(gatherIdIndex);
                        if (key == null) {
                            continue;
                        }
                        ArrayList localStrikes = (ArrayList) strikesMap.get(key);
                        if (localStrikes == null) {
                            continue;
                        }
                        // Columns are read by their fixed position in the SELECT list above, so
                        // the two must be changed together.
                        String id = cursor.getString(0);
                        String trapId = cursor.isNull(1) ? null : cursor.getString(1);
                        String gatherId = cursor.isNull(2) ? null : cursor.getString(2);
                        Long at = cursor.isNull(3) ? null : cursor.getLong(3);
                        Instant atInstant = io.sentry.hints.i.y(at);
                        if (atInstant == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                        }
                        String imageUrl;
                        if (cursor.isNull(4)) {
                            imageUrl = null;
                        } else {
                            imageUrl = cursor.getString(4);
                        }

                        int number = cursor.getInt(5);
                        Integer temperature = cursor.isNull(6) ? null : cursor.getInt(6);

                        CatchType type;
                        if (cursor.isNull(7)) {
                            type = null;
                        } else {
                            item = cursor.getString(7);
                            // Stored catch type names must match these cases exactly; unknown text
                            // throws and aborts the load.
                            switch (item) {
                                case "mouse":
                                    type = CatchType.mouse;
                                    break;
                                case "stoat":
                                    type = CatchType.stoat;
                                    break;
                                case "rat":
                                    type = CatchType.rat;
                                    break;
                                case "hedgehog":
                                    type = CatchType.hedgehog;
                                    break;
                                case "other":
                                    type = CatchType.other;
                                    break;
                                case "notseen":
                                    type = CatchType.notseen;
                                    break;
                                case "scavenged":
                                    type = CatchType.scavenged;
                                    break;
                                case "testFire":
                                    type = CatchType.testFire;
                                    break;
                                default:
                                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(item));
                            }
                        }

                        // isTest is stored as an integer; any non-zero value is true.
                        boolean isTest = cursor.getInt(8) != 0;

                        localStrikes.add(new LocalStrike(id, trapId, gatherId, atInstant, imageUrl, number, temperature, type, isTest));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
    }
}
