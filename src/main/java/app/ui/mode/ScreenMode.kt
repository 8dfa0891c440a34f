package app.ui.mode

/** A screen's display mode; app.ui.screen2's dismiss action puts its screen back to [Default]. */
enum class ScreenMode {
    Default,
}
