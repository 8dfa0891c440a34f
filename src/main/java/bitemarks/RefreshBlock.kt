package bitemarks

/**
 * The identify-bite-marks screen's refresh: the detector card reset that the no-bite-marks
 * screen's action runs too, launched in the view model's scope with the same arguments.
 */
typealias RefreshBlock = yc.ActionTask
