package app.model

/** A badge kind and a project ([model.BadgeKind], [model.Project]) under the names the local database's relations and the projects list give them. */
typealias BadgeKind = model.BadgeKind

typealias Project = model.Project

/** What a strike caught ([model.CatchType]) under the name the A24 gather's strikes give it. */
typealias CatchType = model.CatchType
