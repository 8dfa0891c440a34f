package app.data.dao;

import app.local.LocalGroup;
import app.local.LocalProject;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds groups and projects into INSERT OR REPLACE statements: kind 0 inserts LocalGroup rows into
 * Group, any other kind inserts LocalProject rows into Project.
 */
public final class GatherDao extends EntityInsertionAdapter {
    // Selects which table this adapter inserts into.
    public final int kind;

    /**
     * kind is assigned right after super(); Room builds the statement lazily on the first
     * acquire, so createQuery always returns the matching SQL.
     */
    public GatherDao(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "INSERT OR REPLACE INTO `Group` (`id`,`projectId`,`name`) VALUES (?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `Project` (`id`,`name`,`imageUrl`) VALUES (?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        switch (this.kind) {
            case 0:
                LocalGroup localGroup = (LocalGroup) obj;
                sqlStatement.bindString(1, localGroup.getId());
                sqlStatement.bindString(2, localGroup.getProjectId());
                sqlStatement.bindString(3, localGroup.getName());
                return;
            default:
                LocalProject localProject = (LocalProject) obj;
                sqlStatement.bindString(1, localProject.getId());
                sqlStatement.bindString(2, localProject.getName());
                // The image is optional; a missing one is stored as SQL NULL.
                if (localProject.getImageUrl() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, localProject.getImageUrl());
                }
                return;
        }
    }
}
