package bluetooth

import android.bluetooth.BluetoothManager
import javax.inject.Inject

/**
 * The system Bluetooth service as the traps list holds it (TrapsFragment injects one); the
 * component builds it over the system BluetoothManager. No caller reads a member of it yet.
 */
class BluetoothController @Inject constructor(val bluetoothManager: BluetoothManager)
