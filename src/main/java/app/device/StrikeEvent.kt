/*
 * Holds one strike record from a device, identified by serial and number, with its type and time.
 */
package app.device

import java.time.Instant

/**
 * When not supplied, duration defaults to 0.0, peakLevel to 0, and temperature to Byte.MIN_VALUE
 * (-128).
 */
data class StrikeEvent(
    val serial: String,
    val number: Int,
    val type: StrikeType2,
    val at: Instant,
    val duration: Double = 0.0,
    val peakLevel: UByte = 0u,
    val temperature: Byte = Byte.MIN_VALUE
) {
    /**
     * Lists every constructor field in declaration order.
     */
    override fun toString(): String {
        return "StrikeEvent(serial=$serial, number=$number, type=$type, at=$at, duration=$duration, " +
                "peakLevel=$peakLevel, temperature=$temperature)"
    }
}
