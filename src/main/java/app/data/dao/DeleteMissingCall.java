package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;

/**
 * Removes the rows of one table whose id is not in the given list, in one transaction; an empty
 * list clears the table. The sync runs it after the main data is written, so rows the backend no
 * longer holds go away.
 */
public final class DeleteMissingCall implements Callable<Unit> {
    public final RoomDatabase database;
    public final String table;
    public final List<String> ids;

    public DeleteMissingCall(RoomDatabase database, String table, List<String> ids) {
        this.database = database;
        this.table = table;
        this.ids = ids;
    }

    @Override
    public final Unit call() throws IOException {
        StringBuilder builder = new StringBuilder("DELETE FROM `").append(table).append("`");
        if (!ids.isEmpty()) {
            builder.append(" WHERE id NOT IN (");
            StringUtil.appendPlaceholders(builder, ids.size());
            builder.append(")");
        }
        SupportSQLiteStatement statement = database.compileStatement(builder.toString());
        int index = 1;
        for (String id : ids) {
            statement.bindString(index, id);
            index++;
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
            statement.close();
        }
    }
}
