/*
 * Reads the device type from bits 8–15 of part 2 and compares it with the deviceType preference
 * parsed as hexadecimal; a missing preference rejects every nonzero type.
 */
package app.addtrap

import java.util.function.Predicate

// keeps complete ads whose device type is unset or matches the stored one
class DeviceTypeFilter(
    private val repository: ScanRepository,
) : Predicate<ChirpScanResult> {
    override fun test(result: ChirpScanResult): Boolean {
        return if (result.isComplete() && !result.hasFlag(1)) {
            val expected = repository.deviceSettings
            // For example, a part of 0x1234 gives 0x12.
            val deviceType = (result.getPart(2) ushr 8).toByte()
            if (deviceType == 0.toByte()) {
                return true
            }
            val stored = expected.sharedPreferences.getString("deviceType", null)
            if (stored == null) {
                false
            } else {
                // Text outside hex 0..FF throws here instead of returning false.
                val parsed = stored.toUByteOrNull(16)?.toByte()
                    ?: throw NumberFormatException("Invalid number format: '$stored'")
                val isDeviceTypeMatching = parsed == deviceType
                isDeviceTypeMatching
            }
        } else {
            false
        }
    }
}
