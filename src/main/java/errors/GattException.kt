package errors

/**
 * A failed GATT operation of [ble2.GattClient] (connect, discovery, read, write, descriptor write);
 * [status] is the GATT status the failure gave, null when none was given.
 */
class GattException(message: String, val status: Int? = null) : Exception(message)
