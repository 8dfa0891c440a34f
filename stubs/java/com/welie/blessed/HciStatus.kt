// Stand-in for the 'blessed' BLE library's HciStatus (see BluetoothCentralManager.kt): why a
// connection ended or failed, from the status android.bluetooth reports.
package com.welie.blessed

enum class HciStatus(val value: Int) {
    SUCCESS(0x00),
    PAGE_TIMEOUT(0x04),
    CONNECTION_TIMEOUT(0x08),
    CONNECTION_REJECTED_LIMITED_RESOURCES(0x0D),
    CONNECTION_ACCEPT_TIMEOUT_EXCEEDED(0x10),
    REMOTE_USER_TERMINATED_CONNECTION(0x13),
    CONNECTION_TERMINATED_BY_LOCAL_HOST(0x16),
    CONNECTION_FAILED_ESTABLISHMENT(0x3E),
    ERROR(0x85),
    UNKNOWN_STATUS_CODE(0xFFFF);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): HciStatus = values().firstOrNull { it.value == value } ?: UNKNOWN_STATUS_CODE
    }
}
