package app.data.dao

import androidx.room.RoomDatabase

/**
 * The trap transfer's local steps (app.ui.screen2.TransferTrapsContinuation), in the transaction it
 * opens on [database]: only the Room implementation holds the statements, so the trap source must
 * be the TrapDao the app component provides.
 */
val TrapSource.database: RoomDatabase
    get() = (this as TrapDao).database

/** Removes the traps with these ids (moved into a project without a group, until the sync stores them again). */
suspend fun TrapSource.deleteTraps(ids: List<String>) = updateTraps("DELETE FROM Trap", null, ids)

/** Puts the traps with these ids in the group [groupId] (moved into that project group). */
suspend fun TrapSource.insertTrapsWithNote(ids: Set<String>, groupId: String) =
    updateTraps("UPDATE Trap SET groupId = ?", groupId, ids.toList())

private fun TrapSource.updateTraps(sql: String, groupId: String?, ids: List<String>) {
    database.compileStatement("$sql WHERE id IN (${ids.joinToString { "?" }})").use { statement ->
        var index = 1
        groupId?.let { statement.bindString(index++, it) }
        ids.forEach { statement.bindString(index++, it) }
        statement.executeUpdateDelete()
    }
}
