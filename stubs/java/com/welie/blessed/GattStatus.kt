// Stand-in for the 'blessed' BLE library's GattStatus (see BluetoothCentralManager.kt): the status
// of a GATT operation, from android.bluetooth's status codes.
package com.welie.blessed

import android.bluetooth.BluetoothGatt

/**
 * Fewer codes than blessed's GattStatus, so codes it names, such as INVALID_HANDLE, give
 * UNKNOWN_STATUS_CODE here.
 */
enum class GattStatus(val value: Int) {
    SUCCESS(BluetoothGatt.GATT_SUCCESS),
    READ_NOT_PERMITTED(BluetoothGatt.GATT_READ_NOT_PERMITTED),
    WRITE_NOT_PERMITTED(BluetoothGatt.GATT_WRITE_NOT_PERMITTED),
    INSUFFICIENT_AUTHENTICATION(BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION),
    REQUEST_NOT_SUPPORTED(BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED),
    INVALID_OFFSET(BluetoothGatt.GATT_INVALID_OFFSET),
    INVALID_ATTRIBUTE_VALUE_LENGTH(BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH),
    INSUFFICIENT_ENCRYPTION(BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION),
    CONNECTION_CONGESTED(BluetoothGatt.GATT_CONNECTION_CONGESTED),
    FAILURE(BluetoothGatt.GATT_FAILURE),
    UNKNOWN_STATUS_CODE(0xFFFF);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): GattStatus = values().firstOrNull { it.value == value } ?: UNKNOWN_STATUS_CODE
    }
}
