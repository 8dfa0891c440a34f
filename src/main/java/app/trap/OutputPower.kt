package app.trap

/**
 * The radio output power an A24 trap advertises with (status bit 4 of its advertisement).
 */
enum class OutputPower {
    LOW,
    HIGH,
}
