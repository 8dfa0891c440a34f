package bluetooth

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Follows the Bluetooth adapter's on/off broadcasts and keeps whether Bluetooth is on.
 */
class BluetoothStateReceiver(enabled: Boolean) : BroadcastReceiver() {

    private val enabledState = MutableStateFlow(enabled)

    /** True while the Bluetooth adapter is on. */
    val isEnabled: StateFlow<Boolean> = enabledState

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != BluetoothAdapter.ACTION_STATE_CHANGED) return
        val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
        enabledState.value = state == BluetoothAdapter.STATE_ON
    }
}
