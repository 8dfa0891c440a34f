package firmware

/** The firmware screen's view model ([app.firmware.FirmwareViewModel]) under the name the object factory gives it. */
typealias FirmwareViewModel = app.firmware.FirmwareViewModel
