/*
 * Pairs a characteristic to be read with a v_2 callback as a CharacteristicOperation.
 */
package app.device

import android.bluetooth.BluetoothGattCharacteristic
import s9.v_2

class CharacteristicRead(
    val characteristic: BluetoothGattCharacteristic,
    val callback: v_2
) : CharacteristicOperation
