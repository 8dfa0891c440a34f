package app.device

import android.bluetooth.BluetoothGattCharacteristic
import com.welie.blessed.BluetoothPeripheral
import com.welie.blessed.BluetoothPeripheralCallback
import com.welie.blessed.GattStatus

/**
 * A device's peripheral callback: passes every characteristic read, write and notification on to
 * [onResult] as a [CallbackResult]. An update of a characteristic whose notifications are on is a
 * notification; any other update answers a read.
 */
class DeviceCallback(private val onResult: (CallbackResult) -> Unit) : BluetoothPeripheralCallback() {

    override fun onCharacteristicUpdate(
        peripheral: BluetoothPeripheral,
        value: ByteArray,
        characteristic: BluetoothGattCharacteristic,
        status: GattStatus
    ) {
        if (peripheral.isNotifying(characteristic)) {
            onResult(CallbackResult.OnCharacteristicChanged(characteristic, value))
        } else {
            onResult(CallbackResult.OnCharacteristicRead(characteristic, value, status))
        }
    }

    override fun onCharacteristicWrite(
        peripheral: BluetoothPeripheral,
        value: ByteArray,
        characteristic: BluetoothGattCharacteristic,
        status: GattStatus
    ) {
        onResult(CallbackResult.OnCharacteristicWrite(characteristic, value, status))
    }
}
