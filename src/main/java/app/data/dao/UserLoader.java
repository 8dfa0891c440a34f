/*
 * Runs the first-row User queries that UserDao hands to Room as Callables. Kind 0, used by the
 * observeFirst flow, maps a whole User row by column name and keeps its statement until finalize,
 * because the flow re-runs the same callable after each User table change. Any other kind, used by
 * findFirstId and findFirstName, returns the first row's first column as a String and releases the
 * statement after its single run. Each call wraps the read in a Sentry child span when a span is
 * active.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import app.local.User;
import model.UserRole;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import app.local.HintsCompat;

import io.sentry.ISpan;
import io.sentry.Sentry;

import java.time.Instant;
import java.util.concurrent.Callable;

public final class UserLoader implements Callable {

  public final int kind;
  public final UserDao owner;
  public final RoomSQLiteQuery statement;

  public UserLoader(UserDao owner, RoomSQLiteQuery statement, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.statement = statement;
  }

  @Override
  public final Object call() {
    switch (this.kind) {
      case 0: {
        final ISpan _sentryTracingSpan;
        final ISpan _transaction = Sentry.getSpan();
        // Without an active span nothing is traced, and the finally skips finish.
        if (_transaction != null) {
          _sentryTracingSpan = _transaction.startChild("db.sql.room", "nz.torneren.data.local.dao.UserDao");
        } else {
          _sentryTracingSpan = null;
        }
        final Cursor _cursor = DBUtil.query(this.owner.database, this.statement, false, null);

        try {
          // Column indices.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDisabledAt = CursorUtil.getColumnIndexOrThrow(_cursor, "disabledAt");
          final int _cursorIndexOfShowC20PromotionBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "showC20PromotionBanner");
          final int _cursorIndexOfDiagnosticUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "diagnosticUsage");

          final User _result;
          // Only the first row is mapped; an empty table yields null, which the flow emits.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            final UserRole _tmpRole;
            if (_cursor.isNull(_cursorIndexOfRole)) {
              _tmpRole = null;
            } else {
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfRole);
              // Only the text user maps to UserRole.user. Any other non-null value throws
              // IllegalArgumentException, while NULL gives a null role.
              final boolean cmp = _tmp.equals("user");
              if (!cmp) {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp);
              } else {
                _tmpRole = UserRole.user;
              }
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Instant _tmpCreatedAt;
            _tmpCreatedAt = HintsCompat.fromEpochSeconds(_tmp_1);
            // createdAt is required: a null result from the conversion throws, whereas disabledAt
            // below may stay null.
            if (_tmpCreatedAt == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDisabledAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDisabledAt);
            }
            final Instant _tmpDisabledAt;
            _tmpDisabledAt = HintsCompat.fromEpochSeconds(_tmp_2);
            final boolean _tmpShowC20PromotionBanner;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfShowC20PromotionBanner);
            _tmpShowC20PromotionBanner = (_tmp_3 != 0);
            final boolean _tmpDiagnosticUsage;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfDiagnosticUsage);
            // Both flags read any non-zero value as true, so 2 counts the same as 1.
            _tmpDiagnosticUsage = (_tmp_4 != 0);
            _result = new User(_tmpId, _tmpName, _tmpEmail, _tmpPassword, _tmpRole, _tmpCreatedAt, _tmpDisabledAt, _tmpShowC20PromotionBanner, _tmpDiagnosticUsage);
          } else {
            _result = null;
          }

          return _result;
        } finally {
          // The statement is not released here, so the next run of this callable can reuse it.
          _cursor.close();
          if (_sentryTracingSpan != null) {
            _sentryTracingSpan.finish();
          }
        }
      }
      default: {
        final ISpan _sentryTracingSpan;
        final ISpan _transaction = Sentry.getSpan();
        if (_transaction != null) {
          _sentryTracingSpan = _transaction.startChild("db.sql.room", "nz.torneren.data.local.dao.UserDao");
        } else {
          _sentryTracingSpan = null;
        }
        final Cursor _cursor = DBUtil.query(owner.database, statement, false, null);
        try {
          final String _result;
          // Column 0 is whatever the query selected first, id or name, so one branch serves both
          // lookups; an empty table or a NULL value gives null.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0))
              _result = null;
            else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_sentryTracingSpan != null) {
            _sentryTracingSpan.finish();
          }
          // Released after the single read, because CoroutinesRoom.execute calls this callable
          // once.
          statement.release();
        }
      }
    }
  }

  /**
   * Kind 0 releases its statement when the loader is finalized, the counterpart of keeping it
   * across flow runs; other kinds only defer to Object.finalize.
   */
  @Override
  public void finalize() throws Throwable {
    switch (this.kind) {
      case 0: {
        statement.release();
        return;
      }
      default: {
        super.finalize();
        return;
      }
    }
  }
}
