package app.menu

/**
 * The add-trap device screen's mode: [None] while nothing runs, [Scanning] while the high-power
 * scan for a new trap runs.
 */
enum class MenuItemModel {
    None,
    Scanning,
}
