package app.ui.common

/** The user and a badge kind ([model.User], [model.BadgeKind]) under the names the analytics give them. */
typealias User = model.User

typealias BadgeKind = model.BadgeKind
