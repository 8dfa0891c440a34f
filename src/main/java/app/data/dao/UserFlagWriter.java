/*
 * Runs one write through a UserDao shared statement inside a transaction, as a Callable for
 * CoroutinesRoom.execute. Kind 0 uses the owner's updateAdapter, and every other kind uses its
 * deleteAdapter. Both branches bind value as parameter 1 and trace the write in a Sentry child
 * span when a span is active. UserDao.disableDiagnosticCollection passes kind 1.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class UserFlagWriter implements Callable {

  public final int kind;
  public final UserDao owner;
  /**
   * Final, and the constructor sets it only to false, so both branches bind 0.
   */
  public final boolean value;

  public UserFlagWriter(UserDao owner, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.value = false;
  }

  @Override
  public final Object call() {
    switch (this.kind) {
      case 0: {
        final ISpan _sentryTracingSpan;
        final ISpan _transaction = Sentry.getSpan();
        if (_transaction != null) {
          _sentryTracingSpan = _transaction.startChild("db.sql.room", "nz.torneren.data.local.dao.UserDao");
        } else {
          _sentryTracingSpan = null;
        }
        final SharedSQLiteStatement _adapter = this.owner.updateAdapter;
        final RoomDatabase _database = this.owner.database;
        // The acquired statement must go back to the adapter in the outer finally, even when the
        // transaction throws, so the adapter can hand it out again.
        final SupportSQLiteStatement _stmt = _adapter.acquire();
        long _tmp = this.value ? 1L : 0L;
        _stmt.bindLong(1 /* 1 */, _tmp);
        try {
          _database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            _database.setTransactionSuccessful();
            // OK is set only after the transaction is marked successful; if the update throws, the
            // span is still finished but without that status.
            if (_sentryTracingSpan != null) {
              _sentryTracingSpan.setStatus(SpanStatus.OK);
            }
          } finally {
            _database.endTransaction();
            if (_sentryTracingSpan != null) {
              _sentryTracingSpan.finish();
            }
          }
        } finally {
          _adapter.release(_stmt);
        }
        return Unit.INSTANCE;
      }
      default: {
        final ISpan _sentryTracingSpan;
        final ISpan _transaction = Sentry.getSpan();
        if (_transaction != null) {
          _sentryTracingSpan = _transaction.startChild("db.sql.room", "nz.torneren.data.local.dao.UserDao");
        } else {
          _sentryTracingSpan = null;
        }
        // Same steps as kind 0, differing only in the adapter.
        final SharedSQLiteStatement _adapter = this.owner.deleteAdapter;
        final RoomDatabase _database = this.owner.database;
        final SupportSQLiteStatement _stmt = _adapter.acquire();
        long _tmp = this.value ? 1L : 0L;
        _stmt.bindLong(1 /* 1 */, _tmp);
        try {
          _database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            _database.setTransactionSuccessful();
            if (_sentryTracingSpan != null) {
              _sentryTracingSpan.setStatus(SpanStatus.OK);
            }
          } finally {
            _database.endTransaction();
            if (_sentryTracingSpan != null) {
              _sentryTracingSpan.finish();
            }
          }
        } finally {
          _adapter.release(_stmt);
        }
        return Unit.INSTANCE;
      }
    }
  }
}
