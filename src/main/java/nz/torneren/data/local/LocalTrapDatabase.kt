/*
 * Declares the Room database as nine abstract DAO accessors, each returning one DAO type, with a
 * subclass supplying the instances. Go by the return types rather than the names: getTrapDao, for
 * instance, returns a UserDao and getStrikeDao returns a TrapRelationLoader.
 */
package nz.torneren.data.local

import androidx.room.RoomDatabase

import app.data.dao.ChangeDao
import app.data.dao.DaoProvider
import app.data.dao.EventDaoImpl
import app.data.dao.GroupDao
import app.data.dao.LocalDaos
import app.data.dao.StrikeDao
import app.data.dao.TrapRelationLoader
import app.data.dao.TrapSource
import app.data.dao.UserDao

abstract class LocalTrapDatabase : RoomDatabase() {
    abstract fun getTrapDao(): UserDao

    abstract fun getUserDao(): ChangeDao

    abstract fun getGroupDao(): DaoProvider

    abstract fun getDeviceLogDao(): LocalDaos

    abstract fun getProjectDao(): EventDaoImpl

    abstract fun getNorleBexDao(): StrikeDao

    abstract fun getGatherDao(): GroupDao

    abstract fun getStrikeDao(): TrapRelationLoader

    abstract fun getLureChangeDao(): TrapSource
}
