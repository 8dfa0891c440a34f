/*
 * Activates a device for the add-trap flow and finds or creates its stored trap. It connects after
 * a short wait and reads a UUID when the device supports one. Either failure sets Failed and
 * returns before any database write. On success it publishes the trap, the device and Activated on
 * the view model, then requests a sync.
 */
package app.traps2

import addtrap.ActivationState
import addtrap.AddTrapViewModel
import addtrap.TrapOption
import app.data.dao.insertTrap
import app.support.requestSync
import devices.Device
import devices.DeviceData
import devices.UuidDevice
import kotlinx.coroutines.delay
import types.Mounting
import types.TrapModel

class DeviceRefresher(private val viewModel: AddTrapViewModel, private val option: TrapOption) {

    suspend fun activate(device: Device, data: DeviceData) {
        // Waits 1.5 seconds before connecting, and the coroutine can be cancelled during this
        // wait.
        delay(1500)
        // Only failure is checked, and the value from a successful connect is ignored.
        if (device.connect().exceptionOrNull() != null) {
            viewModel.activationState.value = ActivationState.Failed
            return
        }
        val uuid = if (device is UuidDevice) {
            val result = device.readUuid()
            if (result.exceptionOrNull() != null) {
                viewModel.activationState.value = ActivationState.Failed
                return
            }
            result.getOrNull()
        } else {
            null
        }

        val instant = viewModel.clock.instant()
        var groupId: String? = viewModel.groupId
        // The user's own group is stored without a group id
        if (groupId == "USER_GROUP") {
            groupId = null
        }
        // Default trap name built from the last four digits of the device id
        val name = viewModel.context.getString(2132018052, device.id().takeLast(4))
        // The id is parsed as hex to form the serial, so "00A1" gives 161. A non-hex id throws
        // NumberFormatException.
        val deviceId = device.id().toLong(16)
        val version = data.version()
        // Stand, Tree and Box map to mountings, and any other option, such as C20, stores no
        // mounting.
        val mounting = when (option) {
            TrapOption.Stand -> Mounting.stand
            TrapOption.Tree -> Mounting.tree
            TrapOption.Box -> Mounting.box
            else -> null
        }
        // Only C20 gives the c20 model, and every other option, including the mounting ones, gives
        // a24.
        val model = when (option) {
            TrapOption.C20 -> TrapModel.c20
            else -> TrapModel.a24
        }
        // A trap that already has this serial is reused unchanged, so the name, group, mounting
        // and model built above apply only when a new trap is inserted.
        val trap = viewModel.trapDao.findBySerial(deviceId) ?: viewModel.trapDao.insertTrap(instant, groupId, name, deviceId, version, 0, mounting, model, uuid?.toString(), viewModel.currentTrap()?.id)
        viewModel.trap.value = trap
        viewModel.device.value = device
        // Trap and device are set before Activated, so code reacting to the state sees them
        // filled.
        viewModel.activationState.value = ActivationState.Activated
        viewModel.syncScheduler.requestSync()
    }

}
