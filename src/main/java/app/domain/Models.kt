package app.domain

/** The backend's project, user and group ([model.Project], [model.User], [model.Group2]) and a list item ([app.traps2.ListItem]) under the names the add-trap screens give them. */
typealias Project = model.Project

typealias User = model.User

typealias Group = model.Group2

typealias ListItem = app.traps2.ListItem
