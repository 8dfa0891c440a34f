/*
 * Binds one of five local entity types into a Room insert statement. tableIndex is fixed per
 * adapter and picks both the SQL in createQuery and the branch of bind, so each branch must fill
 * its placeholders in that query's column order. Whenever a nullable field, or the result of
 * HintsCompat.toEpochSeconds for a timestamp, is null, the column is bound as NULL instead of a
 * value. Booleans are stored as 1 or 0, and BadgeKind and UserRole values are stored as fixed
 * strings. The dao reference is used only by the Trap branch, which needs a TrapDao to encode
 * mountType.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.local.DeviceLogEntry
import app.local.LocalNorleBex
import app.local.LocalGather
import app.local.LocalTrap
import app.local.User
import app.model.BadgeKind
import app.model.UserRole
import com.google.gson.Gson
import app.local.HintsCompat

// Insert adapter shared by several DAOs: tableIndex selects the table and how the
// entity is bound; dao is the owning DAO.
//   0 -> NorleBex
//   1 -> DeviceLogEntry
//   2 -> Gather
//   3 -> Trap
//   any other -> User
class MultiEntityInsertAdapter(
    val dao: Any,
    database: RoomDatabase,
    val tableIndex: Int,
) : EntityInsertionAdapter<Any>(database) {
    /**
     * Casts entity to the class chosen by tableIndex, so an entity of any other class throws
     * ClassCastException; each branch fills parameters 1 to n and returns.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        // tableIndex is a val, so every entity handed to one adapter must be of the same class.
        when (tableIndex) {
            0 -> {
                val norleBex = entity as LocalNorleBex
                val id = norleBex.id
                statement.bindString(1, id)
                // For example, if toEpochSeconds gives null for createdAt, parameter 2 is NULL
                // while id and deletedAt are bound as usual.
                val createdAtEpoch = HintsCompat.toEpochSeconds(norleBex.createdAt)
                if (createdAtEpoch == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, createdAtEpoch)
                }
                val deletedAtEpoch = HintsCompat.toEpochSeconds(norleBex.deletedAt)
                if (deletedAtEpoch == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, deletedAtEpoch)
                }
                return
            }
            1 -> {
                val entry = entity as DeviceLogEntry
                val id = entry.id
                // The query wraps this parameter in nullif(?, 0), so an entry with id 0 is
                // inserted with a NULL id, while id 7 is stored as 7.
                statement.bindLong(1, id.toLong())
                val timestamp = entry.timestamp
                statement.bindLong(2, timestamp)
                val tag = entry.tag
                statement.bindString(3, tag)
                val serial = entry.serial
                if (serial == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, serial)
                }
                val message = entry.message
                statement.bindString(5, message)
                // A new Gson is created for each entry, and params is stored as its JSON text in
                // column 6.
                val converters = Gson()
                val params = entry.params
                val paramsJson = converters.toJson(params)
                statement.bindString(6, paramsJson)
                return
            }
            2 -> {
                val gather = entity as LocalGather
                val id = gather.id
                statement.bindString(1, id)
                val trapSerial = gather.trapSerial
                statement.bindLong(2, trapSerial)
                val trapId = gather.trapId
                if (trapId == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, trapId)
                }
                val trapType = gather.trapType
                if (trapType == null) {
                    statement.bindNull(4)
                } else {
                    // Only a24 and c20 have a column string; any other BadgeKind throws
                    // IllegalArgumentException and the row is not written, while a null trapType
                    // binds NULL.
                    val trapTypeName = when (trapType) {
                        BadgeKind.a24 -> "a24"
                        BadgeKind.c20 -> "c20"
                        else -> throw IllegalArgumentException(
                            "Can't convert enum to string, unknown enum value: $trapType"
                        )
                    }
                    statement.bindString(4, trapTypeName)
                }
                val gatheredAtEpoch = HintsCompat.toEpochSeconds(gather.gatheredAt)
                if (gatheredAtEpoch == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, gatheredAtEpoch)
                }
                // Here batteryInternalResistance has no null check and is always bound as a
                // number, while the Trap branch allows NULL for its column of the same name.
                val batteryResistance = gather.batteryInternalResistance
                statement.bindLong(6, batteryResistance.toLong())
                val firmwareVersion = gather.firmwareVersion
                statement.bindString(7, firmwareVersion)
                // For example, a gather taken during setup binds 1 and any other binds 0.
                val duringSetup = gather.isDuringSetup
                val duringSetupInt = if (duringSetup) 1L else 0L
                statement.bindLong(8, duringSetupInt)
                val movementCount = gather.movementCount
                if (movementCount == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, movementCount.toLong())
                }
                return
            }
            3 -> {
                val trap = entity as LocalTrap
                // The cast runs even when mountType is null, so with tableIndex 3 dao must be a
                // TrapDao or every bind throws ClassCastException.
                val trapDaoRef = dao as TrapDao
                val trapId = trap.trapId
                statement.bindString(1, trapId)
                val groupId = trap.groupId
                if (groupId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, groupId)
                }
                val name = trap.name
                statement.bindString(3, name)
                val serial = trap.serial
                statement.bindLong(4, serial)
                val firmwareVersion = trap.firmwareVersion
                if (firmwareVersion == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, firmwareVersion)
                }
                val batteryResistance = trap.batteryInternalResistance
                if (batteryResistance == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, batteryResistance.toLong())
                }
                val mountType = trap.mountType
                if (mountType == null) {
                    statement.bindNull(7)
                } else {
                    // The mount column text comes from TrapDao.encodeKind with this DAO instead of
                    // a fixed when mapping like the one for type.
                    val encodedMount = TrapDao.encodeKind(trapDaoRef, mountType)
                    statement.bindString(7, encodedMount)
                }
                val lastSyncedEpoch = HintsCompat.toEpochSeconds(trap.lastSynced)
                if (lastSyncedEpoch == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, lastSyncedEpoch)
                }
                val createdAtEpoch = HintsCompat.toEpochSeconds(trap.createdAt)
                if (createdAtEpoch == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, createdAtEpoch)
                }
                val canEdit = trap.canEdit
                val canEditInt = if (canEdit) 1L else 0L
                statement.bindLong(10, canEditInt)
                val sharedBy = trap.sharedBy
                if (sharedBy == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, sharedBy)
                }
                val pendingUpload = trap.pendingUpload
                val pendingUploadInt = if (pendingUpload) 1L else 0L
                statement.bindLong(12, pendingUploadInt)
                val type = trap.type
                // type has no NULL path, unlike trapType in Gather: a24 or c20 go to trap_type and
                // any other value throws IllegalArgumentException.
                val typeString = when (type) {
                    BadgeKind.a24 -> "a24"
                    BadgeKind.c20 -> "c20"
                    else -> throw IllegalArgumentException(
                        "Can't convert enum to string, unknown enum value: $type"
                    )
                }
                statement.bindString(13, typeString)
                val activationKey = trap.activationKey
                if (activationKey == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, activationKey)
                }
                val location = trap.location
                // location is split across location_id, location_latitude and location_longitude;
                // without a location all three are bound NULL together, so this adapter never
                // writes only part of it.
                if (location != null) {
                    val locationId = location.id
                    statement.bindString(15, locationId)
                    val latitude = location.latitude
                    statement.bindDouble(16, latitude.toDouble())
                    val longitude = location.longitude
                    statement.bindDouble(17, longitude.toDouble())
                } else {
                    statement.bindNull(15)
                    statement.bindNull(16)
                    statement.bindNull(17)
                }
                return
            }
            else -> {
                // Every tableIndex outside 0 to 3, including negative values, reaches this branch
                // and treats entity as a User.
                val user = entity as User
                val id = user.id
                statement.bindString(1, id)
                val name = user.name
                statement.bindString(2, name)
                val email = user.email
                statement.bindString(3, email)
                val password = user.password
                if (password == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, password)
                }
                val role = user.role
                if (role == null) {
                    statement.bindNull(5)
                } else {
                    // Only UserRole.user maps, to "user"; any other role throws
                    // IllegalArgumentException, while a null role binds NULL.
                    val roleName = when (role) {
                        UserRole.user -> "user"
                        else -> throw IllegalArgumentException(
                            "Can't convert enum to string, unknown enum value: $role"
                        )
                    }
                    statement.bindString(5, roleName)
                }
                val createdAtEpoch = HintsCompat.toEpochSeconds(user.createdAt)
                if (createdAtEpoch == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, createdAtEpoch)
                }
                val disabledAtEpoch = HintsCompat.toEpochSeconds(user.disabledAt)
                if (disabledAtEpoch == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, disabledAtEpoch)
                }
                // For example, a user with the banner shown and diagnostics off binds 1 in
                // parameter 8 and 0 in parameter 9.
                val showC20Banner = user.showC20PromotionBanner
                val showC20BannerInt = if (showC20Banner) 1L else 0L
                statement.bindLong(8, showC20BannerInt)
                val diagnosticUsage = user.diagnosticUsage
                val diagnosticUsageInt = if (diagnosticUsage) 1L else 0L
                statement.bindLong(9, diagnosticUsageInt)
                return
            }
        }
    }

    /**
     * Room prepares this SQL and then calls bind to fill its placeholders for each entity; OR
     * REPLACE means an insert with an existing key overwrites that row.
     */
    override fun createQuery(): String {
        return when (tableIndex) {
            0 -> "INSERT OR REPLACE INTO `NorleBex` (`id`,`createdAt`,`deletedAt`) VALUES (?,?,?)"
            // Unlike the other tables, this uses OR ABORT, so a conflicting row makes the insert
            // fail instead of replacing anything.
            1 -> "INSERT OR ABORT INTO `DeviceLogEntry` (`id`,`timestamp`,`tag`,`serial`,`message`,`params`) VALUES (nullif(?, 0),?,?,?,?,?)"
            2 -> "INSERT OR REPLACE INTO `Gather` (`id`,`trapSerial`,`trapId`,`trapType`,`gatheredAt`,`batteryInternalResistance`,`firmwareVersion`,`isDuringSetup`,`movementCount`) VALUES (?,?,?,?,?,?,?,?,?)"
            // Seventeen placeholders, matching the seventeen parameters bound in the Trap branch,
            // the last three being the location columns.
            3 -> "INSERT OR REPLACE INTO `Trap` (`id`,`groupId`,`name`,`serial`,`firmwareVersion`,`batteryInternalResistance`,`mountType`,`lastSynced`,`createdAt`,`canEdit`,`sharedBy`,`pendingUpload`,`trap_type`,`activationKey`,`location_id`,`location_latitude`,`location_longitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            else -> "INSERT OR REPLACE INTO `User` (`id`,`name`,`email`,`password`,`role`,`createdAt`,`disabledAt`,`showC20PromotionBanner`,`diagnosticUsage`) VALUES (?,?,?,?,?,?,?,?,?)"
        }
    }
}
