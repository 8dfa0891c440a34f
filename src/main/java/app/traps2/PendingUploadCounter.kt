/*
 * Throws QueueNotEmpty when any pending trap, note, strike, lure or gas-bottle change, or any
 * gathered record, is still queued locally; otherwise it returns without effect.
 */
package app.traps2

class PendingUploadCounter(
    private val repository: DataSyncService,
) {
    suspend operator fun invoke() {
        // All six counts are read before any is tested.
        if (
            listOf(
                repository.changesDao.getPendingTrapChanges(),
                repository.changesDao.getPendingTrapNotes(),
                repository.changesDao.getPendingStrikeChanges(),
                repository.changesDao.getPendingLureChanges(),
                repository.changesDao.getPendingGasBottleChanges(),
                repository.gatherDao.countGathered()
            ).any {
                it > 0
            }
        ) {
            throw QueueNotEmpty()
        }
    }
}
