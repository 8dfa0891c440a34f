/*
 * Runs a firmware upgrade over BLE: points the device manager at the address, loads a firmware
 * image from the app assets, and starts an McuMgr upgrade. The call stays suspended until the
 * continuation, handed to upgradeCallback together with the events flow, is resumed, and
 * cancelling the coroutine cancels the upload.
 */
package upgrade

import android.bluetooth.BluetoothManager
import android.content.Context
import app.device.DeviceManager
import io.runtime.mcumgr.ble.McuMgrBleTransport
import io.runtime.mcumgr.dfu.mcuboot.FirmwareUpgradeManager
import io.runtime.mcumgr.dfu.mcuboot.model.ImageSet
import io.runtime.mcumgr.dfu.mcuboot.model.TargetImage
import java.io.ByteArrayOutputStream
import kotlin.math.max
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun firmwareUpgrader(deviceAddress: String, events: MutableSharedFlow<UpgradeResult>, manager: BluetoothManager, context: Context, deviceManager: DeviceManager, assetPath: String) {
    suspendCancellableCoroutine<Unit> { continuation ->
        deviceManager.address = deviceAddress
        deviceManager.refresh()
        val device = manager.adapter.getRemoteDevice(deviceAddress)
        val assetManager = context.assets
        // The whole asset is read into memory; available() is only an estimate and may be 0, so
        // the buffer starts at no less than DEFAULT_BUFFER_SIZE (8192 bytes) and grows as needed.
        val firmwareData = assetManager.open(assetPath).use { inputStream ->
            val output = ByteArrayOutputStream(max(DEFAULT_BUFFER_SIZE, inputStream.available()))
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            var bytesRead = inputStream.read(buffer)
            while (bytesRead >= 0) {
                output.write(buffer, 0, bytesRead)
                bytesRead = inputStream.read(buffer)
            }
            output.toByteArray()
        }
        val uploader = FirmwareUpgradeManager(
            McuMgrBleTransport(context, device),
            upgradeCallback(events, continuation)
        )
        // Registered before start, so a cancel that arrives during the upload also stops the
        // manager.
        continuation.invokeOnCancellation { uploader.cancel() }
        // Change the mode only while no upgrade is running
        uploader.setMode(FirmwareUpgradeManager.Mode.TEST_AND_CONFIRM)
        // Upgrade settings: 30 seconds in milliseconds, then 4 and 4
        val settings = FirmwareUpgradeManager.Settings.Builder()
            .setEstimatedSwapTime(30.seconds.inWholeMilliseconds.toInt())
            .setWindowCapacity(4)
            .setMemoryAlignment(4)
            .build()
        synchronized(uploader) {
            val images = ImageSet()
            // A single image built from the raw asset bytes.
            images.add(TargetImage(firmwareData))
            uploader.start(images, settings)
        }
    }
}
