package app.model

/** A user's role ([model.UserRole]) under the name the database's insert adapter gives it. */
typealias UserRole = model.UserRole
