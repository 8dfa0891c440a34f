/*
 * Turns one of three local event objects into a single row write: createQuery picks the SQL text
 * by adapterType, and bind fills that statement's numbered placeholders from the matching entity,
 * in the same column order as the text. EntityInsertionAdapter, the Room base class, calls the two
 * together, so the selector given at construction must agree with the object type later passed in.
 * EventDaoImpl builds one instance per table, with selectors 0, 1 and 2. Instants pass through
 * HintsCompat.toEpochSeconds and enums through EventDaoImpl.encodeType.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.local.HintsCompat;
import app.local.LocalGasChange;
import app.local.LocalLureChange;
import app.local.LocalStrike;
import model.CatchType;

/**
 * Room insertion adapter shared by the {@code Strike}, {@code GasChange} and
 * {@code LureChange} tables. Inserts use {@code INSERT OR REPLACE}.
 */
public final class EventInsertAdapter extends EntityInsertionAdapter {

    /**
     * Selects the table {@link #e()} targets and the entity {@link #l} binds:
     * <ul>
     *   <li>0 — {@link LocalStrike} into {@code Strike}.</li>
     *   <li>1 — {@link LocalGasChange} into {@code GasChange}.</li>
     *   <li>anything else — {@link LocalLureChange} into {@code LureChange}.</li>
     * </ul>
     */
    public final int adapterType;

    /** Owning DAO — gives access to {@link EventDaoImpl#converters} for value mapping. */
    public final EventDaoImpl dao;

    /**
     * adapterType is fixed for the instance's life. Any value other than 0 or 1 falls to the
     * LureChange branch in both createQuery and bind, so 7, for example, behaves as 2.
     */
    public EventInsertAdapter(EventDaoImpl eventDaoImpl, RoomDatabase database, int adapterType) {
        super(database);
        this.adapterType = adapterType;
        this.dao = eventDaoImpl;
    }

    @Override
    public final String createQuery() {
        switch (this.adapterType) {
            case 0:
                return "INSERT OR REPLACE INTO `Strike` (`id`,`trapId`,`gatherId`,`at`,`imageUrl`,`number`,`temperature`,`type`,`isTest`) VALUES (?,?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `GasChange` (`id`,`trapId`,`at`,`createdAt`,`pendingUpload`) VALUES (?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `LureChange` (`id`,`trapId`,`at`,`createdAt`,`pendingUpload`) VALUES (?,?,?,?,?)";
        }
    }

    /**
     * Placeholder indexes are 1-based and follow createQuery's column list. obj is cast without a
     * check, so passing a LocalGasChange to a selector-0 adapter throws ClassCastException.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        switch (this.adapterType) {
            // --- inserts into Strike ---
            // 9 columns: id, trapId, gatherId, at, imageUrl, number, temperature, type (encoded
            // via EventDaoImpl.encodeType), isTest (stored as 0/1).
            case 0:
                LocalStrike strike = (LocalStrike) obj;
                // id, and for the change tables also trapId, are bound without a null check. Every
                // other reference-typed field writes SQL NULL when absent.
                statement.bindString(1, strike.getId());
                String str = strike.trapId;
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str);
                }
                String str2 = strike.gatherId;
                if (str2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str2);
                }
                // getClass() here only throws NullPointerException if converters is null; its
                // result is unused. The conversion itself is a static call, and a null Long from
                // it becomes NULL in column 4.
                this.dao.converters.getClass();
                Long encodeInstantOrNull = HintsCompat.toEpochSeconds(strike.getAt());
                if (encodeInstantOrNull == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, encodeInstantOrNull.longValue());
                }
                String str3 = strike.getImageUrl();
                if (str3 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str3);
                }
                // number is a primitive int bound as a long, so it is never NULL; temperature is
                // boxed and may be.
                statement.bindLong(6, strike.getNumber());
                Integer num = strike.getTemperature();
                if (num == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, num.intValue());
                }
                CatchType catchType = strike.getType();
                if (catchType == null) {
                    statement.bindNull(8);
                } else {
                    // The enum is stored in its text form, e.g. CatchType.testFire becomes
                    // "testFire"; decodeType reverses this when rows are read back.
                    statement.bindString(8, EventDaoImpl.encodeType(this.dao, catchType));
                }
                // true is written as 1 and false as 0, the same rule EventQueryCallable applies
                // when it reads back with getInt(...) != 0.
                statement.bindLong(9, strike.isTest() ? 1L : 0L);
                return;

            // --- inserts into GasChange ---
            // id, trapId, at, createdAt, pendingUpload (stored as 0/1).
            case 1:
                LocalGasChange gasChange = (LocalGasChange) obj;
                statement.bindString(1, gasChange.getId());
                statement.bindString(2, gasChange.getTrapId());
                this.dao.converters.getClass();
                Long encodeInstantOrNull2 = HintsCompat.toEpochSeconds(gasChange.getAt());
                if (encodeInstantOrNull2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, encodeInstantOrNull2.longValue());
                }
                this.dao.converters.getClass();
                Long encodeInstantOrNull3 = HintsCompat.toEpochSeconds(gasChange.getCreatedAt());
                if (encodeInstantOrNull3 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, encodeInstantOrNull3.longValue());
                }
                // insertGas and insertLure always pass true here, so changes made through them are
                // written with 1 in this column.
                statement.bindLong(5, gasChange.getPendingUpload() ? 1L : 0L);
                return;

            // --- inserts into LureChange ---
            // Same column layout as GasChange.
            default:
                // Mirrors the GasChange branch column for column; only the entity class and the
                // target table differ.
                LocalLureChange lureChange = (LocalLureChange) obj;
                statement.bindString(1, lureChange.getId());
                statement.bindString(2, lureChange.getTrapId());
                this.dao.converters.getClass();
                Long encodeInstantOrNull4 = HintsCompat.toEpochSeconds(lureChange.getAt());
                if (encodeInstantOrNull4 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, encodeInstantOrNull4.longValue());
                }
                this.dao.converters.getClass();
                Long encodeInstantOrNull5 = HintsCompat.toEpochSeconds(lureChange.getCreatedAt());
                if (encodeInstantOrNull5 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, encodeInstantOrNull5.longValue());
                }
                statement.bindLong(5, lureChange.getPendingUpload() ? 1L : 0L);
                return;
        }
    }
}
