package callback

/**
 * A binding whose layout has a swipe-to-refresh expression: the refresh listener
 * ([listener.FocusListener]) hands it the number of the expression that fired. A binding whose
 * expression reaches no bound variable has nothing to run, which is what the default does.
 */
interface RefreshCallback {
    fun onRefresh(sourceId: Int) {}
}
