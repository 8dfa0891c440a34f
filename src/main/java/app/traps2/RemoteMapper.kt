/*
 * Turns a local record into its remote form and sends it through the remote data service, acting
 * as a function of one untyped argument. The constructor's kind picks the path. Kind 0 treats the
 * input as a local trap and creates a remote trap, copying its location when present. Any other
 * kind treats the input as a gather with strikes and submits it as a remote gather. The result is
 * whatever the service call returns, and an input of the wrong type fails its cast.
 */
package app.traps2

import app.local.GatherWithStrikes
import app.local.LocalTrap
import app.local.LocalTrapLocation

import nz.torneren.data.domain.remote.RemoteGather
import nz.torneren.data.domain.remote.RemoteStrike
import nz.torneren.data.domain.remote.RemoteTrap
import nz.torneren.data.domain.remote.RemoteTrapLocation

class RemoteMapper(private val manager: DataSyncService, private val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(item: Any?): Any? = when (kind) {
        0 -> (item as LocalTrap).let {
            manager.remoteDataService.createTrap(
                RemoteTrap(
                    it.trapId,
                    it.groupId,
                    it.name,
                    it.serial,
                    it.firmwareVersion,
                    it.batteryInternalResistance,
                    it.mountType,
                    it.lastSynced,
                    it.createdAt,
                    it.canEdit,
                    it.sharedBy,
                    it.location?.let { (it as LocalTrapLocation).let { RemoteTrapLocation(it.id, it.latitude, it.longitude) } },
                    it.type,
                    it.activationKey,
                )
            )
        }
        else -> (item as GatherWithStrikes).let {
            manager.remoteDataService.submitGather(
                RemoteGather(
                    it.trapSerial, it.trapId, it.trapType, it.gatheredAt, it.batteryInternalResistance,
                    it.firmwareVersion, it.isDuringSetup, it.movementCount,
                    it.strikes.map { it.let {
                        // Each strike needs a non-null ID; a strike without one throws
                        // NullPointerException before anything is submitted.
                        RemoteStrike(it.id!!, it.at, it.imageUrl, it.number, it.temperature, it.type, it.isTest)
                    } }
                )
            )
        }
    }
}
