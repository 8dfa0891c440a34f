package app.di

import android.bluetooth.BluetoothManager
import android.content.Context
import app.device.DeviceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import upgrade.UpgradeResult
import upgrade.firmwareUpgrader

/**
 * Runs a trap's firmware update (DFU) through upgrade.firmwareUpgrader, in the [scope] it was
 * made for, so clearing the screen's view model cancels an upload still running.
 */
class DfuManager(
    private val scope: CoroutineScope,
    private val context: Context,
    private val bluetoothManager: BluetoothManager,
    private val deviceManager: DeviceManager,
) {
    private val events = MutableSharedFlow<UpgradeResult>()

    /** The running update's progress, completion and failure, as the upgrader emits them. */
    val session: SharedFlow<UpgradeResult> = events.asSharedFlow()

    /**
     * Uploads the firmware image at [firmwareUrl] (the app's asset path of the image) to the
     * device at [address].
     */
    fun startDfu(address: String, firmwareUrl: String): Job = scope.launch {
        firmwareUpgrader(address, events, bluetoothManager, context, deviceManager, firmwareUrl)
    }
}
