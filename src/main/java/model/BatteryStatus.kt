package model

/**
 * The battery state shown for a trap.
 */
enum class BatteryStatus {
    Unknown,
    Charging,
    Charged,
    Full,
    Good,
    Ok,
    Low,
    Empty,
    ;

    companion object {
        /**
         * A cell's internal resistance rises as it runs down, so a higher reading gives a lower
         * status. The trap reports the reading as one byte (0 to 255); null means no reading yet.
         */
        fun fromInternalResistance(internalResistance: Int?): BatteryStatus =
            when {
                internalResistance == null -> Unknown
                internalResistance < 64 -> Full
                internalResistance < 128 -> Good
                internalResistance < 192 -> Ok
                internalResistance < 240 -> Low
                else -> Empty
            }
    }
}
