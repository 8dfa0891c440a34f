package app.firmware

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.device.DeviceConnection
import app.device.DeviceManager
import app.traps2.TrapRepository
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The firmware screen's devices: the trap devices in reach, each looked up by serial for an
 * update, and the traps synced again once an update ends (a device's firmware version is part of
 * its trap record). ObjectFactory case 7 builds it.
 */
class FirmwareViewModel(
    private val deviceManager: DeviceManager,
    private val trapRepository: TrapRepository,
) : ViewModel() {

    /** The serials of the devices in reach, in the order they were found. */
    val serials: LiveData<List<String>> = deviceManager.visibleDevices
        .map { devices -> devices.map { it.serial } }
        .asLiveData()

    /** The device with [serial], or null when it is out of reach. */
    fun device(serial: String): DeviceConnection? = deviceManager.findDevice(serial)

    /** Ends the update of [serial]: drops its connection and syncs the traps. */
    fun updateFinished(serial: String) {
        deviceManager.findDevice(serial)?.let { deviceManager.disconnect(it) }
        viewModelScope.launch {
            // syncTraps gives its failures back as a Result rather than throwing them.
            trapRepository.syncTraps().onFailure { Timber.w(it, "Trap sync after update failed") }
        }
    }
}
