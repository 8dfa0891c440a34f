package app.device

/**
 * The kind of trap device: an A24 (StrikeDevice) or a C20 (C20Device).
 */
enum class StrikeType {
    a24,
    c20,
}
