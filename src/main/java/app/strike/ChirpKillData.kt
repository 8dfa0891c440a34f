/*
 * Holds one kill record as decoded from a 12-byte characteristic value.
 */
package app.strike

import java.time.Instant

data class ChirpKillData(
    val peakLevel: UByte,
    val trapId: Int,
    val temperature: Byte,
    val time: Instant,
    val killNumber: UShort,
)
