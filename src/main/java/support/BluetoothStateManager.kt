package support

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.IntentFilter
import android.bluetooth.BluetoothAdapter
import bluetooth.BluetoothStateReceiver

/**
 * Watches whether Bluetooth is on. The receiver is registered on [context] when the manager is
 * built; the activity that holds the manager unregisters it when it is destroyed.
 */
class BluetoothStateManager(val context: Context) {

    val receiver: BluetoothStateReceiver = BluetoothStateReceiver(
        context.getSystemService(BluetoothManager::class.java)?.adapter?.isEnabled == true
    )

    init {
        context.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }
}
