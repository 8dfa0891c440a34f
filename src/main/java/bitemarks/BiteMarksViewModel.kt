package bitemarks

/**
 * The identify-bite-marks screen's view model: the detector card reset (case 30 of the view-model
 * factory); its binding reads loading, its refresh button runs RefreshBlock.
 */
typealias BiteMarksViewModel = norlebex.ResetNorleBexViewModel
