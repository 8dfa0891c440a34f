package app.navigation

/**
 * What a screen's back button does; the add-trap steps' listeners leave the flow for home.
 */
interface BackListener {
    fun onBack()
}
