package app.data.dao;

import app.local.User;
import app.local.UserPreferences;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import kotlinx.coroutines.flow.Flow;
import app.local.HintsCompat;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.util.DBUtil;
import java.util.concurrent.Callable;

/**
 * Room-style access to the User table.
 */
public final class UserDao {

  public final HintsCompat converter = new HintsCompat();

  public final RoomDatabase database;

  public final MultiEntityInsertAdapter insertAdapter;

  public final ChangesSqlStatement updateAdapter;

  public final ChangesSqlStatement deleteAdapter;

  public UserDao(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new MultiEntityInsertAdapter(this, database, 4);
    this.updateAdapter = new ChangesSqlStatement(database, 24);
    this.deleteAdapter = new ChangesSqlStatement(database, 25);
  }

  /**
   * Emits the first User row (or null) again whenever the User table changes.
   */
  public final Flow<User> observeFirst() {
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM User LIMIT 1", 0);
    String[] tableNames = new String[]{"User"};
    return CoroutinesRoom.createFlow(database, false, tableNames, new UserLoader(this, _statement, 0));
  }

  /** The signed-in user (the first User row), as the device connection reads it: observeFirst. */
  public final Flow<User> getCurrentUser() {
    return observeFirst();
  }

  /**
   * Suspends until the first user's id is read; null if the table is empty or the id is NULL.
   */
  public final Object findFirstId(Continuation continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM User LIMIT 1", 0);
    return CoroutinesRoom.execute(database, false, new CancellationSignal(), new UserLoader(this, _statement, 1), continuation);
  }

  /** Suspends until the first user's name is read; null if the table is empty. */
  public final Object findFirstName(Continuation<? super String> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT name FROM User LIMIT 1", 0);
    return CoroutinesRoom.execute(database, false, new CancellationSignal(), new UserLoader(this, _statement, 1), continuation);
  }

  /** Saves the user, replacing the stored row with the same id. */
  public final Object insert(User user, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new InsertCall(database, insertAdapter, user), continuation);
  }

  /** Suspends until the first user's preferences are read; both off while no user is stored (a sync stores it). */
  public final Object getPreferences(Continuation<? super UserPreferences> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT showC20PromotionBanner, diagnosticUsage FROM User LIMIT 1", 0);
    return CoroutinesRoom.execute(database, false, new CancellationSignal(), new Callable<UserPreferences>() {
      @Override
      public UserPreferences call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          if (_cursor.moveToFirst()) {
            return new UserPreferences(_cursor.getInt(0) != 0, _cursor.getInt(1) != 0);
          }
          return new UserPreferences(false, false);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /** Turns diagnostic collection off for the stored user. */
  public final Object disableDiagnosticCollection(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new UserFlagWriter(this, 1), continuation);
  }
}
