package app.ui.share

import app.analytics.UpdateFirmwareEvent
import app.bluetooth.ConnectionPriority
import app.bluetooth.tasks.MultiTaskRunnable
import app.device.C20Device

/**
 * Looks up the device and, if it is a C20, keeps it as the current connection,
 * queues a high-priority task on its peripheral and starts the firmware update.
 */
suspend fun DfuViewModel.deviceConnect(deviceId: String, macAddress: String) {
    val device = deviceManager.findDevice(deviceId)
    // Devices that are not C20Device, or that are not found, are ignored without tracking an event
    // or starting an update.
    if (device !is C20Device) return
    connection = device
    analyticsHelper.trackEvent(UpdateFirmwareEvent)
    val peripheral = device.peripheral
    // The task is queued before startDfu, so it is ahead in the peripheral queue when the update
    // begins.
    peripheral.enqueue(MultiTaskRunnable(7, peripheral, ConnectionPriority.HIGH))
    // macAddress is passed as the firmwareUrl argument, while the peripheral's own address is used
    // as the target.
    dfuManager.startDfu(address = peripheral.address, firmwareUrl = macAddress)
}
