package bitemarks

/**
 * The identify-bite-marks screen's view model: the same card state and reset as the
 * no-bite-marks screen's (its binding reads loading, its refresh button runs RefreshBlock).
 */
typealias BiteMarksViewModel = NoBiteMarksViewModel
