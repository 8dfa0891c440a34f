package app.data.dao

import app.local.LocalStrikeChange
import app.local.LocalTrapChange
import app.local.LocalTrapLocationChange
import io.sentry.SpanStatus
import io.sentry.Sentry
import java.util.concurrent.Callable

/**
 * Inserts one local change through the ChangesDao's adapter for its table (DaoTask's kinds 0, 1
 * and 2: TrapChange, TrapLocationChange, StrikeChange) in a transaction; a failed insert rolls back.
 * The new row waits for upload until the sync stamps it.
 */
class ChangeInsertTask private constructor(
    private val dao: ChangeDao,
    private val adapter: ChangeInsertionAdapter,
    private val change: Any,
) : Callable<Unit> {

    constructor(dao: ChangeDao, change: LocalTrapChange) : this(dao, dao.gasChangeAdapter, change)

    constructor(dao: ChangeDao, change: LocalTrapLocationChange) : this(dao, dao.lureChangeAdapter, change)

    constructor(dao: ChangeDao, change: LocalStrikeChange) : this(dao, dao.trapChangeAdapter, change)

    override fun call() {
        val span = Sentry.getSpan()?.startChild("db.sql.room", "nz.torneren.data.local.dao.ChangesDao")
        val database = dao.database
        database.beginTransaction()
        try {
            adapter.insert(change)
            database.setTransactionSuccessful()
            span?.setStatus(SpanStatus.OK)
        } finally {
            database.endTransaction()
            span?.finish()
        }
    }
}
