/*
 * Supplies the SQL text for Room's reusable shared statements, one query per kind value fixed at
 * construction. Kinds 0 to 28 each map to a specific query. Any other value, including a negative
 * one, falls through to the WorkProgress wipe. Callers acquire the statement, bind every
 * placeholder in order, execute it and release it.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ChangesSqlStatement extends SharedSQLiteStatement {
    // Selects which of the queries below this statement runs.
    public final int kind;

    /**
     * kind is set right after the superclass constructor; Room builds the statement lazily on the
     * first acquire, so createQuery always sees the right value.
     */
    public ChangesSqlStatement(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        String uploadUpdateQuery;
        // Queries that use ? need the caller to bind each placeholder with 1-based indices in the
        // order they appear. For example, kind 4 binds uploadedAt at 1 and id at 2.
        switch (this.kind) {
            case 0:
                // Cleanup queries for the change tables delete only rows whose uploadedAt has been
                // set, so rows still waiting to upload are kept.
                uploadUpdateQuery = "DELETE FROM StrikeChange WHERE uploadedAt IS NOT NULL";
                break;
            case 1:
                uploadUpdateQuery = "UPDATE LureChange SET pendingUpload = 0 WHERE id = ?";
                break;
            case 2:
                uploadUpdateQuery = "UPDATE GasChange SET pendingUpload = 0 WHERE id = ?";
                break;
            case 3:
                uploadUpdateQuery = "UPDATE Trap SET pendingUpload = 0 WHERE id = ?";
                break;
            case 4:
                uploadUpdateQuery = "UPDATE TrapChange SET uploadedAt = ? WHERE id = ?";
                break;
            case 5:
                uploadUpdateQuery = "DELETE FROM TrapChange WHERE uploadedAt IS NOT NULL";
                break;
            case 6:
                uploadUpdateQuery = "UPDATE TrapLocationChange SET uploadedAt = ? WHERE id = ?";
                break;
            case 7:
                uploadUpdateQuery = "DELETE FROM TrapLocationChange WHERE uploadedAt IS NOT NULL";
                break;
            case 8:
                uploadUpdateQuery = "UPDATE StrikeChange SET uploadedAt = ? WHERE id = ?";
                break;
            case 9:
                uploadUpdateQuery = "UPDATE NorleBex SET createdAt = ? WHERE id = ?";
                break;
            case 10:
                uploadUpdateQuery = "DELETE FROM NorleBex WHERE id = ?";
                break;
            case 11:
                // strftime('%s', 'now', '-7 days') yields Unix seconds for seven days ago, and
                // multiplying by 1000 lets it compare against timestamps stored in milliseconds.
                // If now were 1,000,000 seconds, the cutoff would be 395,200 seconds, or
                // 395,200,000, and entries below it are deleted.
                uploadUpdateQuery = "DELETE FROM DeviceLogEntry WHERE timestamp < strftime('%s', 'now', '-7 days') * 1000";
                break;
            case 12:
                uploadUpdateQuery = "DELETE FROM DeviceLogEntry WHERE serial = ?";
                break;
            case 13:
                // With no WHERE clause, every DeviceLogEntry row is removed.
                uploadUpdateQuery = "DELETE FROM DeviceLogEntry";
                break;
            case 14:
                uploadUpdateQuery = "UPDATE Strike SET imageUrl = ?, type = ?, isTest = ? WHERE id = ?";
                break;
            case 15:
                uploadUpdateQuery = "DELETE FROM Gather WHERE id = ?";
                break;
            case 16:
                // Removes strikes whose gatherId points to no existing Gather row. The IS NOT NULL
                // condition keeps strikes whose gatherId is NULL.
                uploadUpdateQuery = "DELETE FROM Strike WHERE gatherId IS NOT NULL AND gatherId NOT IN (SELECT id FROM Gather)";
                break;
            case 17:
                uploadUpdateQuery = "DELETE FROM Project WHERE id = ?";
                break;
            case 18:
                uploadUpdateQuery = "UPDATE Trap SET name = ? WHERE id = ?";
                break;
            case 19:
                // Placeholder order is location_id, longitude, latitude, then id, so longitude is
                // bound before latitude.
                uploadUpdateQuery = "UPDATE Trap SET location_id = ?, location_longitude = ?, location_latitude = ? WHERE id = ? ";
                break;
            case 20:
                uploadUpdateQuery = "UPDATE Trap SET lastSynced = ?, firmwareVersion = ?, batteryInternalResistance = ? WHERE id = ?";
                break;
            case 21:
                uploadUpdateQuery = "UPDATE Trap SET lastSynced = ?, firmwareVersion = ? WHERE id = ?";
                break;
            case 22:
                uploadUpdateQuery = "UPDATE Trap SET lastSynced = ? WHERE id = ?";
                break;
            case 23:
                uploadUpdateQuery = "UPDATE Trap SET mountType = ? WHERE id = ?";
                break;
            case 24:
                // This query and the next have no WHERE clause, so each updates its flag on every
                // User row.
                uploadUpdateQuery = "UPDATE User SET showC20PromotionBanner = ?";
                break;
            case 25:
                uploadUpdateQuery = "UPDATE User SET diagnosticUsage = ?";
                break;
            case 26:
                uploadUpdateQuery = "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
                break;
            case 27:
                uploadUpdateQuery = "DELETE FROM SystemIdInfo where work_spec_id=?";
                break;
            case 28:
                uploadUpdateQuery = "DELETE from WorkProgress where work_spec_id=?";
                break;
            default:
                // Fallback for every kind not listed above; it clears the whole WorkProgress
                // table.
                uploadUpdateQuery = "DELETE FROM WorkProgress";
                break;
        }
        return uploadUpdateQuery;
    }
}
