/*
 * Bundles a changed characteristic, its new byte value and a v_2 result as a
 * CharacteristicOperation.
 */
package app.device

import android.bluetooth.BluetoothGattCharacteristic
import s9.v_2

class CharacteristicChanged(
    val characteristic: BluetoothGattCharacteristic,
    val value: ByteArray,
    val result: v_2
) : CharacteristicOperation
