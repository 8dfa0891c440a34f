package ed

/**
 * The listener of the bite-marks identification screen's identify action, under the name its one
 * implementer (norlebex.IdentifyBiteMarksCallback) uses; no layout or binding calls it yet.
 */
interface ViewState {
    fun onIdentifyClicked()
}
