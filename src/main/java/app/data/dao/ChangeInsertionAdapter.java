/*
 * Writes one change record per insert into one of three change tables, chosen by kind when the
 * adapter is built: 0 targets TrapChange, 1 targets TrapLocationChange, and any other value
 * targets StrikeChange. Room calls createQuery to prepare the INSERT and then bind for each
 * entity. The object passed to bind must be of the class matching kind, or the cast throws
 * ClassCastException. Enum fields are stored as their constant names and timestamps go through
 * HintsCompat.toEpochSeconds. Absent optional values are bound as SQL NULL.
 */
package app.data.dao;

import app.local.LocalStrikeChange;
import app.local.LocalTrapChange;
import app.local.LocalTrapLocationChange;
import app.local.HintsCompat;
import model.CatchType;
import model.MountType;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChangeInsertionAdapter extends EntityInsertionAdapter {
    // Selects which change table this adapter inserts into.
    public final int kind;
    /**
     * bind dereferences this DAO and its sentryHints field before converting values, so both must
     * be non-null by the time rows are inserted.
     */
    public final ChangeDao dao;

    /**
     * kind is assigned right after super(); Room builds the statement lazily on the first
     * acquire, so createQuery always returns the matching SQL.
     */
    public ChangeInsertionAdapter(ChangeDao changesDaoImpl, RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.kind = i;
        this.dao = changesDaoImpl;
    }

    @Override
    public final String createQuery() {
        // Each query lists its columns in the same order as the bind indices used below. With
        // INSERT OR ABORT, a constraint conflict fails the statement instead of replacing the
        // existing row.
        switch (this.kind) {
            case 0:
                return "INSERT OR ABORT INTO `TrapChange` (`id`,`trapId`,`name`,`mountType`,`firmwareVersion`,`createdAt`,`uploadedAt`) VALUES (?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR ABORT INTO `TrapLocationChange` (`id`,`trapId`,`latitude`,`longitude`,`createdAt`,`uploadedAt`) VALUES (?,?,?,?,?,?)";
            default:
                return "INSERT OR ABORT INTO `StrikeChange` (`id`,`strikeId`,`imageUrl`,`type`,`isTest`,`createdAt`,`uploadedAt`) VALUES (?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        // Indices are 1-based and must match the placeholder order in createQuery, so changing a
        // column list means renumbering the binds in the same branch.
        switch (this.kind) {
            case 0:
                LocalTrapChange localTrapChange = (LocalTrapChange) obj;
                // changeId and trapId go to bindString without a null check, so they are expected
                // to be non-null.
                sqlStatement.bindString(1, localTrapChange.changeId);
                sqlStatement.bindString(2, localTrapChange.trapId);
                if (localTrapChange.name == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, localTrapChange.name);
                }
                ChangeDao changesDaoImpl = this.dao;
                MountType mountType = localTrapChange.mountType;
                if (mountType == null) {
                    sqlStatement.bindNull(4);
                } else {
                    // Dereferencing the DAO here throws NullPointerException before any enum
                    // conversion if it is missing.
                    changesDaoImpl.getClass();
                    String mountTypeValue;
                    // Each MountType constant is stored as its own name, so MountType.stand
                    // becomes the text stand. A constant with no case here throws
                    // IllegalArgumentException inside bind, and the insert does not run.
                    switch (mountType) {
                        case tree:
                            mountTypeValue = "tree";
                            break;
                        case stand:
                            mountTypeValue = "stand";
                            break;
                        case box:
                            mountTypeValue = "box";
                            break;
                        default:
                            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: "
                                    + mountType);
                    }
                    sqlStatement.bindString(4, mountTypeValue);
                }
                if (localTrapChange.firmwareVersion == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindString(5, localTrapChange.firmwareVersion);
                }
                changesDaoImpl.sentryHints.getClass();
                // createdAt is converted to a Long by HintsCompat.toEpochSeconds; a null result is
                // stored as SQL NULL instead of a number.
                Long l = HintsCompat.toEpochSeconds(localTrapChange.createdAt);
                if (l == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindLong(6, l.longValue());
                }
                changesDaoImpl.sentryHints.getClass();
                sqlStatement.bindNull(7);
                return;
            case 1:
                LocalTrapLocationChange localTrapLocationChange = (LocalTrapLocationChange) obj;
                sqlStatement.bindString(1, localTrapLocationChange.changeId);
                sqlStatement.bindString(2, localTrapLocationChange.trapId);
                // Latitude and longitude are primitive doubles bound directly, so this path never
                // writes NULL coordinates.
                sqlStatement.bindDouble(3, localTrapLocationChange.latitude);
                sqlStatement.bindDouble(4, localTrapLocationChange.longitude);
                ChangeDao changesDaoImpl2 = this.dao;
                changesDaoImpl2.sentryHints.getClass();
                Long l2 = HintsCompat.toEpochSeconds(localTrapLocationChange.createdAt);
                if (l2 == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindLong(5, l2.longValue());
                }
                changesDaoImpl2.sentryHints.getClass();
                // Here uploadedAt is read from the object and converted the same way as createdAt.
                Long l3 = HintsCompat.toEpochSeconds(localTrapLocationChange.uploadedAt);
                if (l3 == null) {
                    sqlStatement.bindNull(6);
                    return;
                } else {
                    sqlStatement.bindLong(6, l3.longValue());
                    return;
                }
            default:
                // Any kind other than 0 or 1 treats obj as a LocalStrikeChange.
                LocalStrikeChange localStrikeChange = (LocalStrikeChange) obj;
                sqlStatement.bindString(1, localStrikeChange.id);
                sqlStatement.bindString(2, localStrikeChange.strikeId);
                if (localStrikeChange.imageUrl == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, localStrikeChange.imageUrl);
                }
                // This reuses the local declared in the kind 0 branch. That local is in scope
                // across the whole switch but must be assigned again, because that branch did not
                // run.
                changesDaoImpl = this.dao;
                CatchType catchType = localStrikeChange.type;
                if (catchType == null) {
                    sqlStatement.bindNull(4);
                } else {
                    changesDaoImpl.getClass();
                    String catchTypeValue;
                    // CatchType constants are stored by name; for example, CatchType.testFire is
                    // written as testFire. Any constant without a case throws
                    // IllegalArgumentException.
                    switch (catchType) {
                        case mouse:
                            catchTypeValue = "mouse";
                            break;
                        case rat:
                            catchTypeValue = "rat";
                            break;
                        case hedgehog:
                            catchTypeValue = "hedgehog";
                            break;
                        case stoat:
                            catchTypeValue = "stoat";
                            break;
                        case scavenged:
                            catchTypeValue = "scavenged";
                            break;
                        case other:
                            catchTypeValue = "other";
                            break;
                        case notseen:
                            catchTypeValue = "notseen";
                            break;
                        case testFire:
                            catchTypeValue = "testFire";
                            break;
                        default:
                            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: "
                                    + catchType);
                    }
                    sqlStatement.bindString(4, catchTypeValue);
                }
                // The boolean is stored as an integer: true binds 1 and false binds 0.
                sqlStatement.bindLong(5, localStrikeChange.isTest ? 1 : 0);
                changesDaoImpl.sentryHints.getClass();
                // The converted createdAt is held in the Long local from the kind 0 branch.
                l = HintsCompat.toEpochSeconds(localStrikeChange.createdAt);
                if (l == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindLong(6, l.longValue());
                }
                changesDaoImpl.sentryHints.getClass();
                sqlStatement.bindNull(7);
                return;
        }
    }
}
