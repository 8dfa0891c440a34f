/*
 * Runs one prepared Group query for GroupDao and turns the cursor into a result chosen by variant.
 * Variants 0 and 1 map the first row to a LocalGroup or null, and variant 2 collects the first
 * column of every row as a list of ids. GroupDao hands variants 0 and 2 to
 * CoroutinesRoom.createFlow, which may call them again after each table change, so their statement
 * must outlive a single call and is released only in finalize. Variant 1 runs once through
 * CoroutinesRoom.execute and releases its statement at the end of call.
 */
package app.data.dao;

import android.database.Cursor;

import app.local.LocalGroup;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import io.sentry.ISpan;
import io.sentry.Sentry;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The variant must match the statement's SELECT: variants 0 and 1 look up columns by name, while
 * variant 2 reads column 0 by position.
 */
public final class GroupQuery implements Callable {
    public final int variant;
    public final GroupDao dao;
    public final RoomSQLiteQuery statement;

    public GroupQuery(GroupDao dao, RoomSQLiteQuery statement, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        switch (variant) {
            case 0: {
                // Sentry.getSpan returns null when no span is active; no child span is started
                // then, and the finally block checks for null before finishing one.
                ISpan _sentry_tx = Sentry.getSpan();
                ISpan _sentry_span = (_sentry_tx == null ? null : _sentry_tx.startChild("db.sql.room", "nz.torneren.data.local.dao.GroupDao"));
                final Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
                try {
                    // getColumnIndexOrThrow fails the query when the result lacks id, projectId or
                    // name, instead of reading a wrong column.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int projectIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "projectId");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final LocalGroup _result;
                    // Only the first row is used. When no row matches, the result is null and the
                    // flow emits that null as it is.
                    if (cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = cursor.getString(idIndex);
                        final String _tmpProjectId;
                        _tmpProjectId = cursor.getString(projectIdIndex);
                        final String _tmpName;
                        _tmpName = cursor.getString(nameIndex);
                        _result = new LocalGroup(_tmpId, _tmpProjectId, _tmpName);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed but the statement is kept bound to its id, so the flow
                    // can run the same query again.
                    cursor.close();
                    if (_sentry_span != null) {
                        _sentry_span.finish();
                    }
                }
            }
            case 1: {
                ISpan _sentry_tx = Sentry.getSpan();
                ISpan _sentry_span = (_sentry_tx == null ? null : _sentry_tx.startChild("db.sql.room", "nz.torneren.data.local.dao.GroupDao"));
                final Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int projectIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "projectId");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final LocalGroup _result;
                    if (cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = cursor.getString(idIndex);
                        final String _tmpProjectId;
                        _tmpProjectId = cursor.getString(projectIdIndex);
                        final String _tmpName;
                        _tmpName = cursor.getString(nameIndex);
                        _result = new LocalGroup(_tmpId, _tmpProjectId, _tmpName);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    cursor.close();
                    if (_sentry_span != null) {
                        _sentry_span.finish();
                    }
                    // The statement is released after this single run so the pooled statement can
                    // be reused; finalize leaves this variant to super.
                    statement.release();
                }
            }
            default: {
                ISpan _sentry_tx = Sentry.getSpan();
                ISpan _sentry_span = (_sentry_tx == null ? null : _sentry_tx.startChild("db.sql.room", "nz.torneren.data.local.dao.GroupDao"));
                final Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
                try {
                    // The list is sized to the row count, and an empty table gives an empty list,
                    // not null.
                    final List<String> _result = new ArrayList<String>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final String _item;
                        // Column 0 is read by position, which matches SELECT id.
                        _item = cursor.getString(0);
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
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Variants 0 and 2 keep their statement across flow runs, so it is returned to the pool
        // here; variant 1 has already released it in call.
        switch (variant) {
            case 0:
                statement.release();
                return;
            case 2:
                statement.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
