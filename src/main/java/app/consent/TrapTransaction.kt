package app.consent

import app.data.dao.TrapSource
import java.time.Instant

/**
 * The trap part of ending an add-trap session with a strike device: the stored trap gets
 * [instant] as its last sync time, as a sync of the device records it, before the device is told
 * its kill number and disconnected. Run inside the trap source's transaction, so the read and
 * the write see the same row.
 */
class TrapTransaction(
    private val trapDao: TrapSource,
    private val instant: Instant,
    private val trapId: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // A trap that is no longer stored has nothing to update.
        val trap = trapDao.selectById(trapId) ?: return
        trapDao.upsert(trap.copy(lastSynced = instant))
    }
}
