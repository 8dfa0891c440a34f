/*
 * Takes one snapshot of stored traps and registers them with the device manager as known devices,
 * typing c20 models as c20 and all others as a24.
 */
package app.traps2

import devices.DeviceType
import app.device.KnownDevice
import kotlinx.coroutines.flow.first
import types.TrapModel

class TrapListLoader(private val repository: TrapsRepository) {

    suspend operator fun invoke(): Any? {
        val traps = repository.trapDao.observeAll().first()
        val devices = traps.map { KnownDevice(it.deviceId(), if (it.model == TrapModel.c20) DeviceType.c20 else DeviceType.a24) }
        return repository.deviceManager.syncKnownDevices(devices)
    }

}
