package app.logs

import app.compose.util.insertTrapChange
import app.data.dao.ChangeDao
import java.time.Instant
import model.Trap

/** The change log of local trap edits, as the add-trap flow's name step records them. */
object DeviceLog {
    /** Records the rename of [trap] to [name] at [instant] as a TrapChange row waiting for upload. */
    suspend fun recordChange(changesDao: ChangeDao, trap: Trap, name: String, instant: Instant) =
        changesDao.insertTrapChange(trap, name, instant = instant)
}
