/*
 * Runs one prepared project query for TrapRelationLoader and maps the cursor by variant. Variant 0
 * builds GroupWithGroups with their related groups, 1 reads one integer (0 when no row comes
 * back), 2 maps the first row to a LocalProject or null, and 3 maps every row to a LocalProject.
 * Any other variant builds GroupWithTraps with their traps. The two relation variants read the
 * parent rows, have the loader fill a map of child lists keyed by parent id, then attach each
 * list, all inside one transaction. call never releases the statement; only finalize does, so the
 * statement can run again.
 */
package app.data.dao;

import android.database.Cursor;

import app.local.GroupWithGroups;
import app.local.GroupWithTraps;
import app.local.LocalProject;
import androidx.room.util.CursorUtil;
import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The variant must match the statement's SELECT: every variant except 1 looks up id, name and
 * imageUrl by name, while variant 1 reads column 0.
 */
public final class ProjectQuery implements Callable {
    public final int variant;
    public final TrapRelationLoader dao;
    public final RoomSQLiteQuery statement;

    public ProjectQuery(TrapRelationLoader dao, RoomSQLiteQuery statement, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        switch (variant) {
            case 0: {
                // When Sentry has no active span, no child span is created, and every setStatus
                // and finish call below is skipped.
                ISpan _sentry_tx = Sentry.getSpan();
                ISpan _sentry_span = (_sentry_tx == null ? null : _sentry_tx.startChild("db.sql.room", "nz.torneren.data.local.dao.ProjectDao"));
                TrapRelationLoader dao = this.dao;
                RoomDatabase database = dao.database;
                // The parent query and the child lookup in loadGroups share this transaction, so
                // the child lists come from the same database state as the parent rows. It commits
                // only if setTransactionSuccessful is reached.
                database.beginTransaction();
                try {
                    final Cursor cursor = DBUtil.query(database, this.statement, true, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
                        // In the first pass each distinct id gets one empty list. For rows with
                        // ids a, b, a, the map ends as {a: [], b: []}, and both a rows later get
                        // the same list object.
                        final ArrayMap _collectionGroups = new ArrayMap(0);
                        while (cursor.moveToNext()) {
                            String _tmpKey = cursor.getString(idIndex);
                            if (!_collectionGroups.containsKey(_tmpKey)) {
                                _collectionGroups.put(_tmpKey, new ArrayList());
                            }
                        }
                        // Rewinds to before the first row so that the second pass's moveToNext
                        // starts again at row 0.
                        cursor.moveToPosition(-1);
                        // Fills the lists in place, using the map's keys as the ids to look up. It
                        // must run after the first pass has collected every key and before the
                        // second pass reads the lists.
                        dao.loadGroups(_collectionGroups);
                        final List<GroupWithGroups> _result = new ArrayList<GroupWithGroups>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final GroupWithGroups _item;
                            final String _tmpId;
                            _tmpId = cursor.getString(idIndex);
                            final String _tmpName;
                            _tmpName = cursor.getString(nameIndex);
                            final String _tmpImageUrl;
                            // imageUrl may be NULL and is kept as null; id and name are read
                            // without a null check.
                            if (cursor.isNull(imageUrlIndex)) {
                                _tmpImageUrl = null;
                            } else {
                                _tmpImageUrl = cursor.getString(imageUrlIndex);
                            }
                            final ArrayList _tmpTrapsGroupCollection;
                            // Looked up by the row's own id, which the first pass always added, so
                            // every row gets a list; the loader may leave that list empty.
                            _tmpTrapsGroupCollection = (ArrayList) _collectionGroups.get(cursor.getString(idIndex));
                            _item = new GroupWithGroups(_tmpId, _tmpName, _tmpImageUrl, _tmpTrapsGroupCollection);
                            _result.add(_item);
                        }
                        // Marking success here lets endTransaction in the outer finally commit; an
                        // exception before this point skips it and the work is rolled back. The
                        // span gets OK status only on this path.
                        database.setTransactionSuccessful();
                        if (_sentry_span != null) {
                            _sentry_span.setStatus(SpanStatus.OK);
                        }
                        return _result;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    // Runs after the inner finally has closed the cursor, and ends the transaction
                    // whether or not the read succeeded.
                    database.endTransaction();
                    if (_sentry_span != null) {
                        _sentry_span.finish();
                    }
                }
            }
            case 1: {
                ISpan _sentry_tx = Sentry.getSpan();
                ISpan _sentry_span = (_sentry_tx == null ? null : _sentry_tx.startChild("db.sql.room", "nz.torneren.data.local.dao.ProjectDao"));
                final Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
                try {
                    final Integer _result;
                    // When no row comes back the result is 0, not null, so callers always get an
                    // Integer.
                    if (cursor.moveToFirst()) {
                        final int _tmp;
                        // Column 0 is read by position, whatever its name.
                        _tmp = cursor.getInt(0);
                        _result = _tmp;
                    } else {
                        _result = 0;
                    }
                    return _result;
                } finally {
                    cursor.close();
                    if (_sentry_span != null) {
                        _sentry_span.finish();
                    }
                }
            }
            case 2: {
                ISpan _sentry_tx = Sentry.getSpan();
                ISpan _sentry_span = (_sentry_tx == null ? null : _sentry_tx.startChild("db.sql.room", "nz.torneren.data.local.dao.ProjectDao"));
                final Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
                    final LocalProject _result;
                    // Only the first row is mapped; when there is no row the result is null.
                    if (cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = cursor.getString(idIndex);
                        final String _tmpName;
                        _tmpName = cursor.getString(nameIndex);
                        final String _tmpImageUrl;
                        if (cursor.isNull(imageUrlIndex)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = cursor.getString(imageUrlIndex);
                        }
                        _result = new LocalProject(_tmpId, _tmpName, _tmpImageUrl);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    cursor.close();
                    if (_sentry_span != null) {
                        _sentry_span.finish();
                    }
                }
            }
            case 3: {
                ISpan _sentry_tx = Sentry.getSpan();
                ISpan _sentry_span = (_sentry_tx == null ? null : _sentry_tx.startChild("db.sql.room", "nz.torneren.data.local.dao.ProjectDao"));
                final Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
                    // An empty result gives an empty list.
                    final List<LocalProject> _result = new ArrayList<LocalProject>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final LocalProject _item;
                        final String _tmpId;
                        _tmpId = cursor.getString(idIndex);
                        final String _tmpName;
                        _tmpName = cursor.getString(nameIndex);
                        final String _tmpImageUrl;
                        if (cursor.isNull(imageUrlIndex)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = cursor.getString(imageUrlIndex);
                        }
                        _item = new LocalProject(_tmpId, _tmpName, _tmpImageUrl);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    cursor.close();
                    if (_sentry_span != null) {
                        _sentry_span.finish();
                    }
                }
            }
            default: {
                ISpan _sentry_tx = Sentry.getSpan();
                ISpan _sentry_span = (_sentry_tx == null ? null : _sentry_tx.startChild("db.sql.room", "nz.torneren.data.local.dao.ProjectDao"));
                TrapRelationLoader dao = this.dao;
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    final Cursor cursor = DBUtil.query(database, this.statement, true, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
                        // Runs the same two passes as variant 0, but the lists are filled by
                        // loadGroupsWithTraps and wrapped in GroupWithTraps.
                        final ArrayMap _collectionGroups = new ArrayMap(0);
                        while (cursor.moveToNext()) {
                            String _tmpKey = cursor.getString(idIndex);
                            if (!_collectionGroups.containsKey(_tmpKey)) {
                                _collectionGroups.put(_tmpKey, new ArrayList());
                            }
                        }
                        cursor.moveToPosition(-1);
                        dao.loadGroupsWithTraps(_collectionGroups);
                        final List<GroupWithTraps> _result = new ArrayList<GroupWithTraps>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final GroupWithTraps _item;
                            final String _tmpId;
                            _tmpId = cursor.getString(idIndex);
                            final String _tmpName;
                            _tmpName = cursor.getString(nameIndex);
                            final String _tmpImageUrl;
                            if (cursor.isNull(imageUrlIndex)) {
                                _tmpImageUrl = null;
                            } else {
                                _tmpImageUrl = cursor.getString(imageUrlIndex);
                            }
                            final ArrayList _tmpTrapsGroupCollection;
                            _tmpTrapsGroupCollection = (ArrayList) _collectionGroups.get(cursor.getString(idIndex));
                            _item = new GroupWithTraps(_tmpId, _tmpName, _tmpImageUrl, _tmpTrapsGroupCollection);
                            _result.add(_item);
                        }
                        database.setTransactionSuccessful();
                        if (_sentry_span != null) {
                            _sentry_span.setStatus(SpanStatus.OK);
                        }
                        return _result;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    database.endTransaction();
                    if (_sentry_span != null) {
                        _sentry_span.finish();
                    }
                }
            }
        }
    }

    /**
     * Releases the statement for every variant; call never does, so this is the only release.
     */
    @Override
    public final void finalize() {
        statement.release();
    }
}
