package di

/**
 * An activity that handles the back press itself. [handleBackPressed] returns true when the press
 * was used up.
 */
interface BackPressHandler {
    fun handleBackPressed(): Boolean
}
