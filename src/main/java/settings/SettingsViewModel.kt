package settings

/** The settings view model ([app.settings.SettingsViewModel]) under the name the object factory gives it. */
typealias SettingsViewModel = app.settings.SettingsViewModel
