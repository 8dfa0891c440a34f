package app.ble

import java.util.UUID

/**
 * The UUID made by placing the 16-bit [shortUuid] (4 hex digits) into bits 32 to 47 of [base],
 * as Bluetooth expands 16-bit UUIDs: "600D" on "00000000-0000-1000-8000-00805f9b34fb" gives
 * "0000600d-0000-1000-8000-00805f9b34fb".
 */
fun shortUuid(shortUuid: String, base: String): UUID {
    val baseUuid = UUID.fromString(base)
    val mostSignificant = (baseUuid.mostSignificantBits and 0xFFFF_0000_FFFF_FFFFUL.toLong()) or
        ((shortUuid.toLong(16) and 0xFFFF) shl 32)
    return UUID(mostSignificant, baseUuid.leastSignificantBits)
}
