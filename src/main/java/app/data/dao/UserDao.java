package app.data.dao;

import app.coroutines.Continuation;
import app.coroutines.RoomCoroutinesHelper;
import app.room.Database;
import app.room.RoomSqlStatement;
import app.traps.Flow3;

import android.os.CancellationSignal;

/**
 * Room-style access to the User table.
 */
public final class UserDao {

  public final io.sentry.hints.i converter = new io.sentry.hints.i();

  public final Database database;

  public final MultiEntityInsertAdapter insertAdapter;

  public final ChangesSqlStatement updateAdapter;

  public final ChangesSqlStatement deleteAdapter;

  public UserDao(Database database) {
    this.database = database;
    this.insertAdapter = new MultiEntityInsertAdapter(this, database, 4);
    this.updateAdapter = new ChangesSqlStatement(database, 24);
    this.deleteAdapter = new ChangesSqlStatement(database, 25);
  }

  /**
   * Emits the first User row (or null) again whenever the User table changes.
   */
  public final Flow3 observeFirst() {
    RoomSqlStatement _statement = RoomSqlStatement.acquire(0, "SELECT * FROM User LIMIT 1");
    String[] tableNames = new String[]{"User"};
    return RoomCoroutinesHelper.createFlow(database, false, tableNames, new UserLoader(this, _statement, 0));
  }

  /**
   * Suspends until the first user's id is read; null if the table is empty or the id is NULL.
   */
  public final Object findFirstId(Continuation continuation) {
    final RoomSqlStatement _statement = RoomSqlStatement.acquire(0, "SELECT id FROM User LIMIT 1");
    return RoomCoroutinesHelper.execute(database, false, new CancellationSignal(), new UserLoader(this, _statement, 1), continuation);
  }
}
