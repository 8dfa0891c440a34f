/*
 * Marks a local trap's ID as pending upload in the change DAO.
 */
package app.traps2

import app.local.LocalTrap

class ItemLoader(private val manager: DataSyncService) {
    suspend operator fun invoke(item: LocalTrap) {
        manager.changesDao.markPendingUpload(item.trapId)
    }
}
