/*
 * Value object pairing a device serial with its strike type.
 */
package app.device

data class KnownDevice(
    val serial: String,
    val type: StrikeType
)
