package app.data.dao

import androidx.room.withTransaction

/**
 * Runs [block] in one transaction of the database behind the trap source; TrapDao is the trap
 * source's Room implementation, so its database holds the transaction.
 */
suspend fun <R> TrapSource.withTransaction(block: suspend () -> R): R =
    (this as TrapDao).database.withTransaction(block)
