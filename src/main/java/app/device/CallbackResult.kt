package app.device

import android.bluetooth.BluetoothGattCharacteristic
import com.welie.blessed.GattStatus
import java.util.UUID

/**
 * One GATT callback of a device's peripheral, as DeviceCallback passes it on: a read answered, a
 * write acknowledged, or a notification of a changed value.
 */
sealed class CallbackResult(val characteristic: BluetoothGattCharacteristic) {
    val uuid: UUID get() = characteristic.uuid

    val characteristicUuid: UUID get() = characteristic.uuid

    class OnCharacteristicRead(
        characteristic: BluetoothGattCharacteristic,
        val value: ByteArray,
        val status: GattStatus,
    ) : CallbackResult(characteristic)

    class OnCharacteristicWrite(
        characteristic: BluetoothGattCharacteristic,
        val value: ByteArray,
        val status: GattStatus,
    ) : CallbackResult(characteristic)

    class OnCharacteristicChanged(
        characteristic: BluetoothGattCharacteristic,
        val value: ByteArray,
    ) : CallbackResult(characteristic)
}
