package app.device

/** How a trap is mounted, as the settings' mount-type choices (app.about.SettingsValueAction) name it. */
typealias MountType = model.MountType
