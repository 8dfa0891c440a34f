/*
 * Runnable that logs the device, then asks the manager's central manager to auto-connect its
 * peripheral using that device's own callbacks.
 */
package app.device

import timber.log.Timber

class AutoConnectRunnable(
    private val device: DeviceConnection,
    private val manager: DeviceManager
) : Runnable {
    override fun run() {
        Timber.d("Requesting auto connect for device: %s (%s)", device.serial, device.peripheral.address)
        manager.centralManager.autoConnectPeripheral(device.peripheral, device.callbacks)
    }

}
