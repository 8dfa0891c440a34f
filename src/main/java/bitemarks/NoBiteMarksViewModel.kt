package bitemarks

/**
 * The no-bite-marks screen's view model: the detector card removal (case 24 of the view-model
 * factory); its binding reads isLoading, its action button runs yc.ActionTask.
 */
typealias NoBiteMarksViewModel = norlebex.DeleteNorleBexViewModel
