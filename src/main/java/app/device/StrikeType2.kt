package app.device

/**
 * What set off a strike event: the trap's trigger, or a test fire.
 */
enum class StrikeType2 {
    Trigger,
    Test,
}
