package app.content

/** A project with its groups ([app.model.NestedGroup]) under the name the group filter gives it. */
typealias ProjectWithGroups = app.model.NestedGroup
