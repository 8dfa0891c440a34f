package app.firmware

import androidx.lifecycle.ViewModel
import app.device.DeviceManager
import app.traps2.TrapRepository

/**
 * The firmware screen's view model (ObjectFactory case 7). No screen of the app reads a member of it yet, so it
 * only keeps what it is built with.
 */
class FirmwareViewModel(
    val deviceManager: DeviceManager,
    val trapRepository: TrapRepository,
) : ViewModel()
