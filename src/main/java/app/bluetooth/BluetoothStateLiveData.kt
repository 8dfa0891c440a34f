/*
 * Exposes the Bluetooth adapter's on/off state as LiveData, listening for state broadcasts only
 * while it has active observers. Each activation first emits the adapter's current state, then
 * follows ACTION_STATE_CHANGED broadcasts.
 */
package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.lifecycle.LiveData

class BluetoothStateLiveData(private val context: Context, private val bluetoothManager: BluetoothManager): LiveData<BluetoothState>()
{
    private val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the final ON and OFF states emit, and transitional states are ignored. A
            // broadcast without the extra counts as OFF.
            when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)) {
                BluetoothAdapter.STATE_ON -> setValue(BluetoothState.ON)
                BluetoothAdapter.STATE_OFF -> setValue(BluetoothState.OFF)
            }
        }
    }

    // Starts listening for adapter state changes and emits the current state
    override fun onActive()
    {
        // Registering before reading the current state means a change right after the read is
        // still delivered.
        context.registerReceiver(receiver, filter)
        // A null adapter reports OFF, the same as a disabled one.
        val state = when (bluetoothManager.adapter?.isEnabled) {
            true -> BluetoothState.ON
            else -> BluetoothState.OFF
        }
        setValue(state)
    }

    // Stops listening for adapter state changes
    override fun onInactive()
    {
        context.unregisterReceiver(receiver)
    }
}
